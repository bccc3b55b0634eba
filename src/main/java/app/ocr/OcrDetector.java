/*
 * Runs OCR on one frame bitmap and stores the JSON result, mapped by the reciprocal of the
 * preprocessing scale when needed, in a frame output slot. process checks the slot types and
 * creates a task with the engine type and target bitmap. It calls ResultUtils.prepareBitmap, the
 * inherited detect and ResultUtils.applyBitmapScale in that order, then returns
 * resolveServerError. The create methods hand out OCR slot instances, while process tests only for
 * the frame slot types.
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

public class OcrDetector extends VisionUnit {

    public OcrDetector(Context context) {
        super(context);
    }

    @Override
    public int getEngineType() {
        // The same value is set on the task in process, so change both together.
        return 393217;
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
        taskinfo.setEngineType(393217);
        taskinfo.setBitmap(bitmap, 0);
        CVLog.d("OCRDetector", "OCRDetector process entrance");
        ScaleParams scaleParams = ResultUtils.prepareBitmap(taskinfo);

        JSONObject jsObj = super.detect(taskinfo);

        float scale = ResultUtils.applyBitmapScale(scaleParams, taskinfo);
        CVLog.d("OCRDetector", "SDK receive result:" + jsObj);
        // A scale of 1 or at most 0 skips scaling; for example 0.8 passes 1.25 to scaleOcrResult.
        if (scale != 1.0f && !(scale <= 0)) {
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
