/*
 * Computes a picture quality score for one bitmap through the inherited detect call and stores the
 * JSON in a PictureScoreOutputSlot. process requires a FrameInputSlot and that output slot type,
 * and builds a task with the engine type and target bitmap. It stores the detect result without
 * any scaling step and returns the code from resolveServerError.
 */
package app.picture;

import app.vision.unit.VisionListener;
import app.vision.unit.VisionUnit;

import android.content.Context;
import android.graphics.Bitmap;

import com.rensalia.core.TaskInfo;
import com.rensalia.vision.common.FrameInputSlot;
import com.rensalia.vision.picture.PictureScoreOutputSlot;
import com.rensalia.vision.utils.common.CVLog;

import org.json.JSONObject;

/**
 * Pitrure Type: PictureQualityDetector
 */
public class PictureQualityDetector extends VisionUnit {
    public PictureQualityDetector(Context context) {
        super(context);
    }

    @Override
    public int getEngineType() {
        // The same value is set on the task in process, so change both together.
        return 196613;
    }

    @Override
    public int process(VisionListener inputSlot, VisionListener outputSlot) {
        if (!(inputSlot instanceof FrameInputSlot) || !(outputSlot instanceof PictureScoreOutputSlot)) {
            throw new IllegalArgumentException("inputSlot or outputSlot is not supported right now");
        }
        FrameInputSlot input = (FrameInputSlot) inputSlot;
        PictureScoreOutputSlot result = (PictureScoreOutputSlot) outputSlot;
        Bitmap bitmap = input.getTargetBitmap();

        TaskInfo taskinfo = TaskInfo.obtain();
        taskinfo.setEngineType(196613);
        taskinfo.setBitmap(bitmap, 0);
        CVLog.d("PictureQualityDetector", "PictureQuality computeScore entrance");

        JSONObject jsObj = super.detect(taskinfo);
        // The JSON goes in unchanged; unlike the OCR and gesture units, there is no bitmap
        // rescaling to undo.
        result.setJSONResult(jsObj);

        return resolveServerError();
    }

    @Override
    public VisionListener createOutputSlot() {
        return new PictureScoreOutputSlot();
    }

    @Override
    public VisionListener createInputSlot() {
        return new FrameInputSlot();
    }
}
