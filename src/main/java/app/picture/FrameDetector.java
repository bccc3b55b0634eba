/*
 * Sends one frame bitmap through the inherited detect call and copies the task's output frame data
 * into a FrameOutputSlot. process discards the value detect returns; the output is read from the
 * task afterwards, and the status comes from resolveServerError.
 */
package app.picture;

import app.vision.unit.VisionListener;
import app.vision.unit.VisionUnit;

import android.content.Context;
import android.graphics.Bitmap;

import com.rensalia.core.TaskInfo;
import com.rensalia.vision.common.FrameInputSlot;
import com.rensalia.vision.common.FrameOutputSlot;

/**
 * FrameDetector picture
 *
 */
public class FrameDetector extends VisionUnit {


    public FrameDetector(Context context) {
        super(context);
    }

    @Override
    public int getEngineType() {
        // The same value is set on the task in process, so change both together.
        return 327685;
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
        taskinfo.setEngineType(327685);
        taskinfo.setBitmap(bitmap, 0);

        super.detect(taskinfo);

        // Read from the same task object that detect received, after detect returns; no JSON
        // result is stored.
        result.setOutFrameData(taskinfo.getOutFrameData());
        return resolveServerError();
    }

    @Override
    public VisionListener createOutputSlot() {
        return new FrameOutputSlot();
    }

    @Override
    public VisionListener createInputSlot() {
        return new FrameInputSlot();
    }
}
