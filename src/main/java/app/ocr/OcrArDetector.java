/*
 * Runs an OCR variant on one frame bitmap and stores its JSON result in a frame output slot.
 * process accepts any FrameInputSlot and FrameOutputSlot, and builds a task with the engine type
 * and target bitmap. It brackets the inherited detect call with ResultUtils.prepareBitmap and
 * ResultUtils.applyBitmapScale, and rescales the OCR result when the scale is positive and not 1.
 * createInputSlot and createOutputSlot return the OCR slot classes.
 */
package app.ocr;

import app.vision.unit.VisionListener;
import app.vision.unit.VisionUnit;

import vision.common.ResultUtils;
import vision.common.ScaleParams;

import android.content.Context;
import android.graphics.Bitmap;

import com.rensalia.core.TaskInfo;
import com.rensalia.vision.common.FrameInputSlot;
import com.rensalia.vision.common.FrameOutputSlot;
import com.rensalia.vision.ocr.OCRInputSlot;
import com.rensalia.vision.ocr.OCROutputSlot;
import com.rensalia.vision.utils.common.CVLog;

import org.json.JSONObject;

public class OcrArDetector extends VisionUnit {

    public OcrArDetector(Context context) {
        super(context);
    }

    @Override
    public int getEngineType() {
        // Kept equal to the value process sets on the task; OcrDetector uses the neighbouring
        // value 393217.
        return 393218;
    }

    @Override
    public int process(VisionListener inputSlot, VisionListener outputSlot) {
        if (!(inputSlot instanceof FrameInputSlot) || !(outputSlot instanceof FrameOutputSlot)) {
            throw new IllegalArgumentException("inputSlot or outputSlot is not supported right now");
        }
        FrameInputSlot input = (FrameInputSlot) inputSlot;
        FrameOutputSlot result = (FrameOutputSlot) outputSlot;
        Bitmap bitmap = input.getTargetBitmap();

        TaskInfo taskinfo = TaskInfo.obtain();
        taskinfo.setEngineType(393218);
        taskinfo.setBitmap(bitmap, 0);
        CVLog.d("OCRARDetector", "OCRARDetector process entrance");
        ScaleParams scaleParams = ResultUtils.prepareBitmap(taskinfo);

        JSONObject jsObj = super.detect(taskinfo);
        float scale = ResultUtils.applyBitmapScale(scaleParams, taskinfo);
        CVLog.d("OCRARDetector", "SDK receive result:" + jsObj);
        if (scale != 1.0f && !(scale <= 0)) {
            // 1 / scale is float division because scale is a float, so a scale of 0.5 passes 2.0
            // to scaleOcrResult.
            jsObj = ResultUtils.scaleOcrResult(jsObj, 1 / scale);
        }
        result.setJSONResult(jsObj);
        return resolveServerError();
    }

    @Override
    public VisionListener createOutputSlot() {
        return new OCROutputSlot();
    }

    @Override
    public VisionListener createInputSlot() {
        return new OCRInputSlot();
    }
}
