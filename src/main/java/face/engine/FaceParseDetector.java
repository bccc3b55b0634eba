/*
 * Runs one engine type on the target bitmap of a face input slot and passes the frame data held on
 * the TaskInfo to a frame output slot. No bitmap preparation or rescaling happens here, and the
 * JSON value that detect returns is discarded.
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
import com.rensalia.vision.utils.common.CVLog;

public class FaceParseDetector extends VisionUnit {
    public FaceParseDetector(Context context) {
        super(context);
    }

    @Override
    public int getEngineType() {
        return 65539;
    }

    @Override
    public int process(VisionListener inputSlot, VisionListener outputSlot) {
        // The output only needs to be a FrameOutputSlot, so any subclass of it passes this check,
        // while the input must still be a FaceInputSlot.
        if (!(inputSlot instanceof FaceInputSlot) || !(outputSlot instanceof FrameOutputSlot)) {
            throw new IllegalArgumentException("inputSlot or outputSlot is not supported right now");
        }
        FrameInputSlot input = (FaceInputSlot) inputSlot;
        FrameOutputSlot output = (FrameOutputSlot) outputSlot;
        Bitmap bitmap = input.getTargetBitmap();
        TaskInfo taskInfo = TaskInfo.obtain();
        taskInfo.setEngineType(65539);
        taskInfo.setBitmap(bitmap, 0);
        CVLog.d("FaceParseDetector", "FaceParse parse entrance");
        super.detect(taskInfo);
        // Frame data is read from the same TaskInfo after detect has run on it.
        output.setOutFrameData(taskInfo.getOutFrameData());
        return resolveServerError();
    }

    @Override
    public VisionListener createOutputSlot() {
        return new FrameOutputSlot();
    }
    @Override
    public VisionListener createInputSlot() {
        return new FaceInputSlot();
    }
}
