package com.coloros.ocs.ai.cv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Looper;

import app.vision.manager.VisionManager;

import com.rensalia.vision.VisionService;
import com.rensalia.vision.common.ConnectionCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for the tests: serves the vision service stand-in's binder for the service's
 * component, runs the main looper, and ends the shared connection after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class VisionHost {
    protected Application app;
    /**
     * JUnit makes a new instance for each test, so the count starts at zero every time.
     */
    protected int connects;

    protected final ConnectionCallback callback = new ConnectionCallback() {
        @Override
        public void onServiceConnect() {
            connects++;
        }

        @Override
        public void onServiceDisconnect() {
        }
    };

    @Before
    public void serveVisionService() {
        app = RuntimeEnvironment.getApplication();
        // Each test is served a fresh service binder; tests may serve a different one with serve.
        serve(Robolectric.setupService(VisionService.class).onBind(null));
    }

    /** Serves the binder for the vision service's component. */
    protected void serve(IBinder binder) {
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.rensalia.core", "com.rensalia.vision.VisionService"), binder);
    }

    @After
    public void endConnection() {
        // isAuth is static, so it is reset here or a refusal would carry into later tests.
        CVUnitClient.isAuth = false;
        if (VisionManager.instance != null) {
            // The manager's instance is shared across tests, so each test disconnects it and the
            // next one starts unbound.
            VisionManager.instance.disconnect();
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** initService, as an app calls it, and the binding delivered. */
    protected <T extends CVUnitClient> T connect(T client) {
        client.initService(app, callback);
        idle();
        return client;
    }

    /** A picture whose grey levels run across it from dark to light, shifted by seed. */
    protected static Bitmap picture(int width, int height, int seed) {
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // For width 120, x = 60, y = 2 and seed 1, grey is 127 + 2 = 129; the mask wraps
                // values past 255.
                int grey = (x * 255 / width + y * seed) & 0xff;
                // The colour is opaque, with the same grey in red, green and blue.
                pixels[y * width + x] = 0xff000000 | grey << 16 | grey << 8 | grey;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
