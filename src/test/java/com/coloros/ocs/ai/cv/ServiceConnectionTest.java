package com.coloros.ocs.ai.cv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.rensalia.vision.face.FaceInputSlot;
import com.rensalia.vision.face.FaceOutputSlot;

import org.junit.Test;

/** Connect, start, stop and release through CVUnit's client and the vision service stand-in. */
public class ServiceConnectionTest extends VisionHost {

    @Test
    public void connectCallsBackAndAgainAtOnceWhileBound() {
        CVUnitClient client = CVUnit.getFaceDetectionClient(app);
        client.initService(app, callback);
        assertEquals(0, connects);
        idle();
        assertEquals(1, connects);
        client.initService(app, callback);
        assertEquals(2, connects);
    }

    @Test
    public void startAndStopLoadAndUnloadTheEngine() {
        CVUnitClient client = connect(CVUnit.getFaceDetectionClient(app));
        assertEquals(0, client.start());
        assertEquals(0, client.stop());
    }

    @Test
    public void startBeforeTheBindCompletesIsDisconnected() {
        CVUnitClient client = CVUnit.getFaceDetectionClient(app);
        client.initService(app, callback);
        assertEquals(3001, client.start());
    }

    @Test
    public void startAfterReleaseIsDisconnected() {
        CVUnitClient client = connect(CVUnit.getFaceDetectionClient(app));
        assertEquals(0, client.start());
        client.releaseService();
        assertEquals(3001, client.start());
    }

    @Test
    public void processOnAClientWhoseStartFailedIsDisconnected() {
        CVUnitClient client = CVUnit.getFaceDetectionClient(app);
        client.initService(app, callback);
        assertEquals(3001, client.start());
        FaceInputSlot input = (FaceInputSlot) client.createInputSlot();
        FaceOutputSlot output = (FaceOutputSlot) client.createOutputSlot();
        input.setTargetBitmap(picture(64, 64, 1));
        assertEquals(3001, client.process(input, output));
        assertNotNull(output.getJSONResult());
    }
}
