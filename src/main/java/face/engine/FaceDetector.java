/*
 * Face detection on a single bitmap: process validates the face slot types, runs the base-class
 * detect under the engine type returned by getEngineType, and stores the JSON answer on the output
 * slot. Scaling is handled around detect. prepareBitmap captures parameters first, and
 * applyBitmapScale produces the factor whose inverse is applied to the result.
 */
package face.engine;

import android.content.Context;
import android.graphics.Bitmap;

import app.vision.unit.VisionListener;
import app.vision.unit.VisionUnit;
import com.rensalia.core.TaskInfo;
import com.rensalia.vision.common.FrameInputSlot;
import com.rensalia.vision.common.FrameOutputSlot;
import com.rensalia.vision.face.FaceInputSlot;
import com.rensalia.vision.face.FaceOutputSlot;
import com.rensalia.vision.utils.common.CVLog;
import com.rensalia.vision.utils.face.FaceDetectType;

import vision.common.ResultUtils;
import vision.common.ScaleParams;

import org.json.JSONObject;

public class FaceDetector extends VisionUnit {
    public FaceDetector(Context context) {
        super(context);
    }

    @Override
    public int getEngineType() {
        return FaceDetectType.TYPE_FACE_DETECT_FACE;
    }

    @Override
    public int process(VisionListener inputSlot, VisionListener outputSlot) {
        if (!(inputSlot instanceof FaceInputSlot) || !(outputSlot instanceof FaceOutputSlot)) {
            throw new IllegalArgumentException("inputSlot or outputSlot is not supported right now");
        }
        FrameInputSlot input = (FaceInputSlot) inputSlot;
        FrameOutputSlot output = (FaceOutputSlot) outputSlot;

        Bitmap bitmap = input.getTargetBitmap();
        TaskInfo taskInfo = TaskInfo.obtain();
        taskInfo.setEngineType(FaceDetectType.TYPE_FACE_DETECT_FACE);
        taskInfo.setBitmap(bitmap, 0);
        CVLog.d("FaceDetector", "FaceDetection process entrance");
        // Must run before detect, since its ScaleParams are the input to applyBitmapScale after
        // detection.
        ScaleParams scaleParams = ResultUtils.prepareBitmap(taskInfo);

        JSONObject result = super.detect(taskInfo);
        float scale = ResultUtils.applyBitmapScale(scaleParams, taskInfo);
        CVLog.d("FaceDetector", "SDK receive result:" + result);
        // apply the inverse of the scale factor to the result
        if (scale != 1.0F && !(scale <= 0.0F)) {
            // With scale 0.8 the factor passed is 1.25. A scale of exactly 1, zero or below is
            // skipped, which keeps 1.0F / scale finite.
            result = ResultUtils.scaleFaceResult(result, 1.0F / scale);
        }
        output.setJSONResult(result);
        // The output slot already holds the result when this status is returned.
        return resolveServerError();
    }

    @Override
    public VisionListener createOutputSlot() {
        return new FaceOutputSlot();
    }
    @Override
    public VisionListener createInputSlot() {
        return new FaceInputSlot();
    }
}
