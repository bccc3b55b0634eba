/*
 * Runs a sky replacement engine on two bitmaps, a target image and a sky image, and copies the
 * task's output frame data into a FrameOutputSlot. process requires a SkyReplaceInputSlot and puts
 * the target bitmap at index 0 and the sky bitmap at index 1 of one task. It runs the inherited
 * detect and reads the output from the task afterwards.
 */
package app.picture;

import app.vision.unit.VisionListener;
import app.vision.unit.VisionUnit;

import android.content.Context;
import android.graphics.Bitmap;

import com.rensalia.core.TaskInfo;
import com.rensalia.vision.common.FrameOutputSlot;
import com.rensalia.vision.picture.SkyReplaceInputSlot;
import com.rensalia.vision.utils.common.CVLog;

/**
 * SkyReplaceDetector photo
 */
public class SkyReplaceDetector extends VisionUnit {


    public SkyReplaceDetector(Context context) {
        super(context);
    }

    @Override
    public int getEngineType() {
        // The same value is set on the task in process, so change both together.
        return 327689;
    }

    @Override
    public int process(VisionListener inputSlot, VisionListener outputSlot) {
        if (!(inputSlot instanceof SkyReplaceInputSlot) || !(outputSlot instanceof FrameOutputSlot)) {
            throw new IllegalArgumentException("inputSlot or outputSlot is not supported right now");
        }
        SkyReplaceInputSlot input = (SkyReplaceInputSlot) inputSlot;
        FrameOutputSlot result = (FrameOutputSlot) outputSlot;
        Bitmap bitmap = input.getTargetBitmap();
        Bitmap skyBitmap=input.getSkyBitmap();

        TaskInfo taskinfo = TaskInfo.obtain();
        taskinfo.setEngineType(327689);
        taskinfo.setBitmap(bitmap, 0);
        // Index 1 holds the sky image, while index 0 stays the target, the same index the
        // single-image units use.
        taskinfo.setBitmap(skyBitmap, 1);
        CVLog.d("SkyReplaceDetector", "SkySeg detect entrance");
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
        return new SkyReplaceInputSlot();
    }
}
