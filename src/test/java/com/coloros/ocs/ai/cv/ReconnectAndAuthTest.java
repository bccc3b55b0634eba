/*
 * Checks two connection cases. After the service binder dies, the shared VisionManager binds again
 * and the client works. When CVUnitClient.isAuth is set, the client never connects and answers
 * with code 1005.
 */
package com.coloros.ocs.ai.cv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.vision.manager.VisionManager;
import app.vision.unit.VisionUnit;

import com.rensalia.core.TaskInfo;
import com.rensalia.vision.face.FaceInputSlot;
import com.rensalia.vision.face.FaceOutputSlot;

import org.junit.Test;

public class ReconnectAndAuthTest extends VisionHost {

    /** Runs the main looper for the given time, as a host does while it waits. */
    private static void idleFor(long millis, boolean untilBound) throws InterruptedException {
        // Polls in real time, with 20 ms sleeps between main-looper idles, so work on other
        // threads can progress. With untilBound it stops early once VisionManager.instance.service
        // is set again.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && !(untilBound && VisionManager.instance.service != null)) {
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void aDeadServiceIsReboundAndTheClientProcessesAgain() throws InterruptedException {
        CVUnitClient client = connect(CVUnit.getFaceDetectionClient(app));
        assertEquals(0, client.start());

        // Calling the death recipient directly acts as the binder dying. It must clear the service
        // at once, and the rebind must call onServiceConnect again, so connects reaches at least
        // 2.
        VisionManager.instance.deathRecipient.binderDied();
        assertNull(VisionManager.instance.service);
        idleFor(5000, true);
        assertNotNull(VisionManager.instance.service);
        assertTrue(connects >= 2);
        // lets the reconnect thread see the binding and end
        idleFor(2000, false);

        assertEquals(0, client.start());
        FaceInputSlot input = (FaceInputSlot) client.createInputSlot();
        FaceOutputSlot output = (FaceOutputSlot) client.createOutputSlot();
        input.setTargetBitmap(picture(100, 100, 1));
        assertEquals(0, client.process(input, output));
        assertEquals(1, output.getFaceList().getFaceResultList().size());
    }

    @Test
    public void aClientThatTheLicenceServiceRefusesDoesNothing() {
        // VisionHost's @After resets isAuth to false, so this setting does not carry into other
        // tests.
        CVUnitClient.isAuth = true;
        CVUnitClient client = CVUnit.getFaceDetectionClient(app);
        idle();
        client.initService(app, callback);
        idle();
        assertEquals(0, connects);
        assertEquals(1005, client.start());
        assertEquals(1005, client.stop());
        assertNull(((VisionUnit) client).detect(TaskInfo.obtain()));
    }
}
