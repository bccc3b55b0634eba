/*
 * Runs hand gesture detection on one bitmap through the inherited detect call and hands the JSON
 * result to a hand output slot. process checks the slot types and builds a task carrying the
 * engine type and the target bitmap. It calls ResultUtils.prepareBitmap before detection and
 * ResultUtils.applyBitmapScale after it, then rescales the JSON by the reciprocal of that scale
 * when needed. The create methods supply the hand slot types that process accepts.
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
 * Gesture detector
 */
public class GestureDetector extends VisionUnit {


    public GestureDetector(Context context) {
        super(context);
    }

    @Override
    public int getEngineType() {
        // The same value is set on the task in process, so change both together.
        return 131075;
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
        taskinfo.setEngineType(131075);
        taskinfo.setBitmap(bitmap, 0);
        CVLog.d("GestureDetector", "GestureDetection process entrance");
        // The ScaleParams returned here are handed to applyBitmapScale after detect, so this pair
        // stays around the detect call.
        ScaleParams scaleParams = ResultUtils.prepareBitmap(taskinfo);


        JSONObject jsObj = super.detect(taskinfo);
        float scale = ResultUtils.applyBitmapScale(scaleParams, taskinfo);
        CVLog.d("GestureDetectorjson", jsObj.toString());
        CVLog.d("GestureDetectorscale", String.valueOf(scale));
        // A scale of 1, zero or a negative scale leaves the JSON as detected; for example 0.5
        // passes 2.0 to scaleGestureResult.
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
