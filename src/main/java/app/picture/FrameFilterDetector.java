/*
 * Applies the engine chosen by its engine type to one frame bitmap and copies the resulting output
 * frame data into a FrameOutputSlot. process checks both slot types, builds the task, runs the
 * inherited detect and ignores its return value. It then reads the output from the task before
 * returning the status from resolveServerError.
 */
package app.picture;

import app.vision.unit.VisionListener;
import app.vision.unit.VisionUnit;

import android.content.Context;
import android.graphics.Bitmap;

import com.rensalia.core.TaskInfo;
import com.rensalia.vision.common.FrameInputSlot;
import com.rensalia.vision.common.FrameOutputSlot;

public class FrameFilterDetector extends VisionUnit {

    public FrameFilterDetector(Context context) {
        super(context);
    }

    @Override
    public int getEngineType() {
        // Kept equal to the value set on the task in process.
        return 327690;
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
        taskinfo.setEngineType(327690);
        taskinfo.setBitmap(bitmap, 0);
        super.detect(taskinfo);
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
