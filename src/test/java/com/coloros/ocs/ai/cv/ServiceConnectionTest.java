/*
 * Covers the life cycle of a face detection client's connection: when onServiceConnect fires, what
 * start and stop return, and how start and process behave before the bind is delivered or after
 * release.
 */
package com.coloros.ocs.ai.cv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.rensalia.vision.VisionService;
import com.rensalia.vision.face.FaceInputSlot;
import com.rensalia.vision.face.FaceOutputSlot;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Connect, start, stop and release through CVUnit's client and the vision service stand-in. */
public class ServiceConnectionTest extends VisionHost {

    @Test
    public void connectCallsBackAndAgainAtOnceWhileBound() {
        CVUnitClient client = CVUnit.getFaceDetectionClient(app);
        client.initService(app, callback);
        // No callback yet: the binding is delivered only when the main looper idles.
        assertEquals(0, connects);
        idle();
        assertEquals(1, connects);
        // While already bound, a second initService calls back at once, with no idle in between.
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
    public void aStopThatFailsInTheServiceIsAnError() {
        // The real service binder is kept and wrapped, so that only one call can be made to fail.
        IBinder engines = Robolectric.setupService(VisionService.class).onBind(null);
        serve(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Only this transaction code fails, with DeadObjectException. Every other call is
                // passed to the real service binder, so start still returns 0 while stop comes
                // back as 1003.
                if (code == IBinder.FIRST_CALL_TRANSACTION + 5) {
                    throw new DeadObjectException();
                }
                return engines.transact(code, data, reply, flags);
            }
        });
        CVUnitClient client = connect(CVUnit.getFaceDetectionClient(app));
        assertEquals(0, client.start());
        assertEquals(1003, client.stop());
    }

    @Test
    public void releaseBeforeTheBindCompletesUnbinds() {
        CVUnitClient client = CVUnit.getFaceDetectionClient(app);
        client.initService(app, callback);
        client.releaseService();
        // releaseService before the bind is delivered must still leave no bound ServiceConnection
        // behind.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void startBeforeTheBindCompletesIsDisconnected() {
        CVUnitClient client = CVUnit.getFaceDetectionClient(app);
        client.initService(app, callback);
        // The bind has not been delivered, so start reports 3001, the code that VisionError names
        // ERR_SERVER_DISCONNECTED.
        assertEquals(3001, client.start());
    }

    @Test
    public void startAfterReleaseIsDisconnected() {
        CVUnitClient client = connect(CVUnit.getFaceDetectionClient(app));
        assertEquals(0, client.start());
        client.releaseService();
        // After releaseService the same client reports 3001 again, just as before any bind.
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
