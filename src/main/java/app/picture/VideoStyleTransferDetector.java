/*
 * Runs a style transfer engine on one frame bitmap and copies the output frame data from the task
 * into a FrameOutputSlot. process checks the slot types and builds the task with the engine type
 * and target bitmap. It runs the inherited detect while discarding its return value, and returns
 * the status from resolveServerError.
 */
package app.picture;

import app.vision.unit.VisionListener;
import app.vision.unit.VisionUnit;

import android.content.Context;
import android.graphics.Bitmap;

import com.rensalia.core.TaskInfo;
import com.rensalia.vision.common.FrameInputSlot;
import com.rensalia.vision.common.FrameOutputSlot;
import com.rensalia.vision.utils.common.CVLog;

public class VideoStyleTransferDetector extends VisionUnit {

    public VideoStyleTransferDetector(Context context) {
        super(context);
    }

    @Override
    public int getEngineType() {
        // The same value is set on the task in process, so change both together.
        return 458753;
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
        taskinfo.setEngineType(458753);
        taskinfo.setBitmap(bitmap, 0);
        CVLog.d("VideoStyleTransferDetector", "VideoStyleTransfer detect entrance");

        super.detect(taskinfo);
        // Read only after detect has been given this task; the result is frame data, not JSON.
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
