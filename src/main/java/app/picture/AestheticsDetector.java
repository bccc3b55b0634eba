/*
 * Scores one image through the inherited detect call and stores the returned JSON in an aesthetic
 * score output slot. process accepts a FrameInputSlot with an AestheticScoreOutputSlot, builds a
 * task with the engine type and target bitmap, and passes the result through unscaled, since no
 * prepareBitmap or applyBitmapScale step is made here.
 */
package app.picture;

import app.vision.unit.VisionListener;
import app.vision.unit.VisionUnit;

import android.content.Context;
import android.graphics.Bitmap;

import com.rensalia.core.TaskInfo;
import com.rensalia.vision.common.FrameInputSlot;
import com.rensalia.vision.picture.AestheticScoreOutputSlot;
import com.rensalia.vision.utils.common.CVLog;

import org.json.JSONObject;

/**
 * Pitrure Type: AestheticsDetector
 */
public class AestheticsDetector extends VisionUnit {
    public AestheticsDetector(Context context) {
        super(context);
    }

    @Override
    public int getEngineType() {
        // The same value is set on the task in process, so change both together.
        return 196612;
    }

    @Override
    public int process(VisionListener inputSlot, VisionListener outputSlot) {
        if (!(inputSlot instanceof FrameInputSlot) || !(outputSlot instanceof AestheticScoreOutputSlot)) {
            throw new IllegalArgumentException("inputSlot or outputSlot is not supported right now");
        }
        FrameInputSlot input = (FrameInputSlot) inputSlot;
        AestheticScoreOutputSlot result = (AestheticScoreOutputSlot) outputSlot;
        Bitmap bitmap = input.getTargetBitmap();

        TaskInfo taskinfo = TaskInfo.obtain();
        taskinfo.setEngineType(196612);
        taskinfo.setBitmap(bitmap, 0);
        CVLog.d("AestheticsDetector", "Aesthetics process entrance");

        JSONObject jsObj = super.detect(taskinfo);
        result.setJSONResult(jsObj);

        // The return code comes from resolveServerError, not from the JSON stored above.
        return resolveServerError();
    }

    @Override
    public VisionListener createOutputSlot() {
        return new AestheticScoreOutputSlot();
    }

    @Override
    public VisionListener createInputSlot() {
        return new FrameInputSlot();
    }
}
