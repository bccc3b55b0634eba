/*
 * Detects faces in two bitmaps, the target and a reference, and offers a static similarity score
 * between two face features. process runs the overridden detect once per bitmap, each time on a
 * newly obtained TaskInfo, and stores the two JSON results in separate fields of the compare
 * output slot. compareFeatures relies on normalizeFeature to turn each byte feature vector into a
 * unit vector before taking their dot product.
 */
package face.engine;

import android.content.Context;
import android.graphics.Bitmap;

import app.vision.unit.VisionListener;
import app.vision.unit.VisionUnit;
import com.rensalia.common.protocol.face.FaceFeature;
import com.rensalia.core.TaskInfo;
import com.rensalia.vision.face.FaceCompareInputSlot;
import com.rensalia.vision.face.FaceCompareOutputSlot;
import com.rensalia.vision.utils.common.CVLog;
import com.rensalia.vision.utils.face.FaceDetectType;

import vision.common.ResultUtils;
import vision.common.ScaleParams;

import java.util.List;

import org.json.JSONObject;

public class FaceCompareDetector extends VisionUnit {
    public FaceCompareDetector(Context context) {
        super(context);
    }

    @Override
    public int getEngineType() {
        return FaceDetectType.TYPE_FACE_COMPARATOR_FACE;
    }

    /**
     * Returns the cosine similarity of the two features, between -1 and 1, or 0 when either
     * feature is not valid. Both feature lists must have the same length, because the loop runs
     * over the left length and indexes both arrays with it.
     */
    public static float compareFeatures(FaceFeature left, FaceFeature right) {
        if (!(left.getValid() && right.getValid())) {
            return 0.0F;
        }
        float[] feat1 = new float[left.getFeat().size()];
        float[] feat2 = new float[right.getFeat().size()];

        normalizeFeature(left.getFeat(), feat1);
        normalizeFeature(right.getFeat(), feat2);
        float sum = 0.0F;
        for (int i = 0; i < left.getFeat().size(); i++) {
            sum += feat1[i] * feat2[i];
        }
        return sum;
    }

    /**
     * dst must hold at least feat.size() entries, and its first feat.size() entries are
     * overwritten.
     */
    public static void normalizeFeature(List<Integer> feat, float[] dst) {
        float norm = 0.0F;
        float baseline = 128.0F;
        for (int i = 0; i < feat.size(); i++) {
            // Masking with 0xff reads each entry as an unsigned byte, so -56 and 200 both become
            // 200, and then 72 after subtracting 128.
            dst[i] = (feat.get(i) & 0xff) - baseline;
            norm += dst[i] * dst[i];
        }
        norm = (float) Math.sqrt(norm);
        for (int i = 0; i < feat.size(); i++) {
            // Dividing by the L2 norm gives a unit vector: entries 130 and 126 become 2 and -2,
            // the norm is about 2.83, so they end as about 0.707 and -0.707.
            dst[i] /= norm;
        }
    }

    @Override
    public int process(VisionListener inputSlot, VisionListener outputSlot) {
        if (!(inputSlot instanceof FaceCompareInputSlot) || !(outputSlot instanceof FaceCompareOutputSlot)) {
            throw new IllegalArgumentException("inputSlot or outputSlot is not supported right now");
        }
        FaceCompareInputSlot input = (FaceCompareInputSlot) inputSlot;
        FaceCompareOutputSlot output = (FaceCompareOutputSlot) outputSlot;

        //detect current face
        Bitmap bitmap = input.getTargetBitmap();
        TaskInfo taskInfo = TaskInfo.obtain();
        taskInfo.setEngineType(FaceDetectType.TYPE_FACE_COMPARATOR_FACE);
        taskInfo.setBitmap(bitmap, 0);
        // Calls this class's detect, not the base one, so the target result already has the
        // inverse-scale step applied.
        JSONObject result = detect(taskInfo);
        output.setJSONResult(result);
        //detect reference image
        bitmap = input.getRefBitmap();
        taskInfo = TaskInfo.obtain();
        taskInfo.setEngineType(FaceDetectType.TYPE_FACE_COMPARATOR_FACE);
        taskInfo.setBitmap(bitmap, 0);
        result = detect(taskInfo);
        output.setRefResult(result);
        return resolveServerError();
    }

    @Override
    public JSONObject detect(TaskInfo taskInfo) {
        CVLog.d("FaceCompareDetector", "FaceCompare process entrance");
        ScaleParams scaleParams = ResultUtils.prepareBitmap(taskInfo);
        // Both target and reference pass through this same prepare, detect and rescale sequence,
        // so their results are handled alike.
        JSONObject result = super.detect(taskInfo);
        float scale = ResultUtils.applyBitmapScale(scaleParams, taskInfo);
        CVLog.d("FaceCompareDetector", "SDK receive result:" + result);
        // apply the inverse of the scale factor to the result
        if (scale != 1.0F && !(scale <= 0.0F)) {
            return ResultUtils.scaleFaceResult(result, 1.0F / scale);
        }
        return result;
    }

    @Override
    public VisionListener createOutputSlot() {
        return new FaceCompareOutputSlot();
    }

    @Override
    public VisionListener createInputSlot() {
        return new FaceCompareInputSlot();
    }
}
