/*
 * Runs face detection end to end as an app would: the host answers binds to the vision service's
 * component, a CVUnit face detection client binds with initService, and the main looper is idled
 * so the binding arrives. Then start, one process call on a generated picture, stop and
 * releaseService follow, in that order. Results come back in the output slot as a list of faces,
 * and each is printed with its id, box corners and score.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.Looper;

import com.coloros.ocs.ai.cv.CVUnit;
import com.coloros.ocs.ai.cv.CVUnitClient;
import com.rensalia.common.protocol.face.FaceResult;
import com.rensalia.common.protocol.types.Rect2Pt;
import com.rensalia.vision.VisionService;
import com.rensalia.vision.common.ConnectionCallback;
import com.rensalia.vision.face.FaceInputSlot;
import com.rensalia.vision.face.FaceOutputSlot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's example: an app finds the face in a picture through CVUnit's face detection client.
 * Robolectric is the Android host; the host's part is to serve the vision service's binder (the
 * stand-in in stubs/) and to run the main looper, which delivers the binding.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceDetectionExample {

    @Test
    public void detectFaces() {
        Application app = RuntimeEnvironment.getApplication();
        // Any bindService for this component is answered with the binder of a VisionService that
        // Robolectric creates here.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.rensalia.core", "com.rensalia.vision.VisionService"),
                Robolectric.setupService(VisionService.class).onBind(null));

        CVUnitClient client = CVUnit.getFaceDetectionClient(app);
        // The callback only prints. onServiceConnect runs when the binding is delivered, which
        // happens in the idle call below and not inside initService.
        client.initService(app, new ConnectionCallback() {
            @Override
            public void onServiceConnect() {
                System.out.println("vision service connected");
            }

            @Override
            public void onServiceDisconnect() {
                System.out.println("vision service disconnected");
            }
        });
        // Without this idle the binding is never delivered, and start returns 3001, as
        // ServiceConnectionTest checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Prints the return code; the tests treat 0 as success.
        System.out.println("start: " + client.start());
        FaceInputSlot input = (FaceInputSlot) client.createInputSlot();
        FaceOutputSlot output = (FaceOutputSlot) client.createOutputSlot();
        input.setTargetBitmap(picture(640, 480));
        System.out.println("process: " + client.process(input, output));
        for (FaceResult face : output.getFaceList().getFaceResultList()) {
            Rect2Pt box = face.getBoundingBox();
            System.out.println("face " + face.getFaceId() + ": box (" + box.getXmin() + ", " + box.getYmin()
                    + ") - (" + box.getXmax() + ", " + box.getYmax() + "), score " + face.getFaceScore());
        }
        System.out.println("stop: " + client.stop());
        client.releaseService();
    }

    /** A picture of the given size: a light oval on a dark ground. */
    private static Bitmap picture(int width, int height) {
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double dx = (x - width / 2.0) / (width / 3.0);
                double dy = (y - height / 2.0) / (height / 2.5);
                // A pixel is light inside the ellipse centred on the picture with half-axes
                // width/3 and height/2.5, about 213 by 192 pixels at 640×480. The centre (320,
                // 240) gives 0 and is light; the corner (0, 0) gives 1.5² + 1.25² and is dark.
                pixels[y * width + x] = dx * dx + dy * dy < 1 ? 0xffe6bea0 : 0xff303030;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
