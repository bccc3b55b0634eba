/*
 * Runs hand landmark detection on one bitmap and stores the JSON result, rescaled when needed, in
 * a hand output slot. process rejects slots that are not HandInputSlot and HandOutputSlot, and
 * builds a task with the engine type and target bitmap. It wraps the inherited detect call between
 * ResultUtils.prepareBitmap and ResultUtils.applyBitmapScale, and returns the code from
 * resolveServerError rather than anything in the result.
 */
package app.gesture;

import app.vision.unit.VisionListener;
import app.vision.unit.VisionUnit;

import vision.common.ResultUtils;
import vision.common.ScaleParams;

import android.content.Context;
import android.graphics.Bitmap;

import com.rensalia.core.TaskInfo;
import com.rensalia.vision.gesture.HandInputSlot;
import com.rensalia.vision.gesture.HandOutputSlot;
import com.rensalia.vision.utils.common.CVLog;

import org.json.JSONObject;

/**
 * Gesture landmark detector
 *
 */
public class GestureLandmarkDetector extends VisionUnit {


    public GestureLandmarkDetector(Context context) {
        super(context);
    }

    @Override
    public int getEngineType() {
        // The same value is set on the task in process; changing one without the other makes the
        // two disagree.
        return 131076;
    }

    @Override
    public int process(VisionListener inputSlot, VisionListener outputSlot) {
        if (!(inputSlot instanceof HandInputSlot) || !(outputSlot instanceof HandOutputSlot)) {
            throw new IllegalArgumentException("inputSlot or outputSlot is not supported right now");
        }
        HandInputSlot input = (HandInputSlot) inputSlot;
        HandOutputSlot result = (HandOutputSlot) outputSlot;
        Bitmap bitmap = input.getTargetBitmap();

        TaskInfo taskinfo = TaskInfo.obtain();
        taskinfo.setEngineType(131076);
        taskinfo.setBitmap(bitmap, 0);
        CVLog.d("GestureLandmarkDetector", "GestureLandmark process entrance");
        ScaleParams scaleParams = ResultUtils.prepareBitmap(taskinfo);

        JSONObject jsObj = super.detect(taskinfo);

        // This receives the ScaleParams that prepareBitmap returned for this same task before
        // detection.
        float scale = ResultUtils.applyBitmapScale(scaleParams, taskinfo);
        // Results are rescaled only for a positive scale other than 1. For example, a scale of
        // 0.25 passes 4.0 into scaleGestureResult.
        if(scale != 1.0f && !(scale <= 0)) {
            jsObj = ResultUtils.scaleGestureResult(jsObj, 1.0f/scale);
        }
        result.setJSONResult(jsObj);

        return resolveServerError();
    }

    @Override
    public VisionListener createOutputSlot() {
        return new HandOutputSlot();
    }

    @Override
    public VisionListener createInputSlot() {
        return new HandInputSlot();
    }
}
