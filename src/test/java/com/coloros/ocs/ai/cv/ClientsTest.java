/*
 * Runs each CVUnit client type through the same sequence an app uses, then checks what lands in
 * its output slot. The helper run connects through VisionHost and starts the engine. It fills the
 * client's own input slot with a target and, for sky replacement and face comparison, a second
 * picture. It then processes, stops and returns the output slot typed by the caller. Pictures come
 * from VisionHost.picture, so every expected box, corner and frame size follows from the size
 * passed in.
 */
package com.coloros.ocs.ai.cv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import app.vision.unit.VisionListener;

import com.rensalia.common.protocol.face.FaceResultList;
import com.rensalia.common.protocol.gesture.GestureResultList;
import com.rensalia.common.protocol.ocr.OCRItem;
import com.rensalia.common.protocol.types.Point;
import com.rensalia.common.protocol.types.Rect2Pt;
import com.rensalia.core.FrameData;
import com.rensalia.vision.common.FrameInputSlot;
import com.rensalia.vision.common.FrameOutputSlot;
import com.rensalia.vision.face.FaceCompareInputSlot;
import com.rensalia.vision.face.FaceCompareOutputSlot;
import com.rensalia.vision.face.FaceOutputSlot;
import com.rensalia.vision.gesture.HandOutputSlot;
import com.rensalia.vision.ocr.OCROutputSlot;
import com.rensalia.vision.picture.AestheticScoreOutputSlot;
import com.rensalia.vision.picture.PictureScoreOutputSlot;
import com.rensalia.vision.picture.SkyReplaceInputSlot;

import java.util.List;
import java.util.function.Function;

import org.junit.Test;

/** Every CVUnit client run as an app runs it: initService, start, its own slots, process, stop. */
public class ClientsTest extends VisionHost {

    /** Runs the client on the picture and gives back its output slot. */
    private <T extends FrameOutputSlot> T run(CVUnitClient client, Bitmap target, Bitmap second) {
        // connect calls initService and idles the main looper. Without the idle, start would
        // return 3001 instead of the 0 asserted next.
        connect(client);
        assertEquals(0, client.start());
        VisionListener input = client.createInputSlot();
        // The cast is unchecked: the caller picks T, and a wrong choice shows up as a
        // ClassCastException where the caller uses the result, not here.
        @SuppressWarnings("unchecked")
        T output = (T) client.createOutputSlot();
        ((FrameInputSlot) input).setTargetBitmap(target);
        // Only these two input slot types take a second picture; for any other slot the second
        // argument is not used.
        if (input instanceof SkyReplaceInputSlot) {
            ((SkyReplaceInputSlot) input).setSkyBitmap(second);
        } else if (input instanceof FaceCompareInputSlot) {
            ((FaceCompareInputSlot) input).setRefBitmap(second);
        }
        assertEquals(0, client.process(input, output));
        assertEquals(0, client.stop());
        return output;
    }

    private static void assertBox(Rect2Pt box, int width, int height) {
        // Every detector here is expected to report a box spanning the whole picture, from (0, 0)
        // to (width, height), so exact equality with delta 0 is used.
        assertEquals(0, box.getXmin(), 0);
        assertEquals(0, box.getYmin(), 0);
        assertEquals(width, box.getXmax(), 0);
        assertEquals(height, box.getYmax(), 0);
    }

    private static void assertCorners(List<Point> corners, int width, int height) {
        // Exactly four corners are expected, and the one at index 2 must sit at (width, height).
        assertEquals(4, corners.size());
        assertEquals(width, corners.get(2).getX(), 0);
        assertEquals(height, corners.get(2).getY(), 0);
    }

    @Test
    public void faceClientsFindTheFace() {
        List<Function<Context, CVUnitClient>> clients = List.of(CVUnit::getFaceDetectionClient,
                CVUnit::getFaceDetectionRotateClient, CVUnit::getFaceAttributeClient, CVUnit::getFaceAngleClient,
                CVUnit::getFaceLandmark106Client, CVUnit::getFaceFerClient);
        for (Function<Context, CVUnitClient> client : clients) {
            // The explicit type witness is needed because getFaceList is called straight on the
            // result. With no assignment target, T would be inferred as FrameOutputSlot and the
            // call would not compile.
            FaceResultList faces = this.<FaceOutputSlot>run(client.apply(app), picture(320, 240, 1), null).getFaceList();
            assertEquals(1, faces.getFaceResultList().size());
            assertBox(faces.getFaceResultList().get(0).getBoundingBox(), 320, 240);
        }
    }

    @Test
    public void faceVerifyScoresTheSamePictureAtOneAndAnotherBelow() {
        Bitmap picture = picture(200, 200, 1);
        FaceCompareOutputSlot same = run(CVUnit.getFaceVerifyClient(app), picture, picture);
        // The same bitmap as target and reference must score 1 within 1e-4. A picture built with
        // seed 7 has other grey levels and must score under 0.99.
        assertEquals(1, same.getSimilarityScore(), 1e-4);
        FaceCompareOutputSlot other = run(CVUnit.getFaceVerifyClient(app), picture, picture(200, 200, 7));
        assertTrue(other.getSimilarityScore() < 0.99f);
    }

    @Test
    public void frameClientsGiveAFrameOfTheInputsSize() {
        List<Function<Context, CVUnitClient>> clients = List.of(CVUnit::getFaceParseClient,
                CVUnit::getHumanSegmentDetectorClient, CVUnit::getSkyReplaceDetectorClient,
                CVUnit::getSkySegment256DetectorClient, CVUnit::getVideoStyleTransferDetectorClient);
        for (Function<Context, CVUnitClient> client : clients) {
            // The 60×40 second picture is read only by the sky replacement client. The frame must
            // still match the 120×80 target, with one pixel per point, 9600 in all.
            FrameData frame = run(client.apply(app), picture(120, 80, 1), picture(60, 40, 3)).getOutFrameData();
            assertEquals(120, frame.width);
            assertEquals(80, frame.height);
            assertEquals(120 * 80, frame.pixels.length);
        }
    }

    @Test
    public void gestureClientsFindTheHand() {
        for (CVUnitClient client : List.of(CVUnit.getGestureDetectorClient(app), CVUnit.getGestureLandmarkDetectorClient(app))) {
            GestureResultList hands = this.<HandOutputSlot>run(client, picture(160, 120, 1), null).getHandList();
            assertEquals(1, hands.getList().size());
            assertBox(hands.getList().get(0).getBoundingBox(), 160, 120);
        }
    }

    @Test
    public void ocrClientsGiveTheItemsCorners() {
        for (CVUnitClient client : List.of(CVUnit.getOCRDetectorClient(app), CVUnit.getOCRARDetectorClient(app))) {
            List<OCRItem> items = this.<OCROutputSlot>run(client, picture(160, 120, 1), null)
                    .getOCRItemCollection().getOrcItemList();
            assertEquals(1, items.size());
            assertCorners(items.get(0).getBoundingBox(), 160, 120);
        }
    }

    @Test
    public void scoresDifferForADarkAndABrightPicture() {
        // An all-zero pixel array is a transparent black picture, set against a seed-5 gradient.
        // Each pair of scores must differ by more than 1e-3.
        Bitmap dark = Bitmap.createBitmap(new int[64 * 64], 64, 64, Bitmap.Config.ARGB_8888);
        Bitmap bright = picture(64, 64, 5);
        assertNotEquals(this.<AestheticScoreOutputSlot>run(CVUnit.getAestheticsClient(app), dark, null).getScore(),
                this.<AestheticScoreOutputSlot>run(CVUnit.getAestheticsClient(app), bright, null).getScore(), 1e-3);
        assertNotEquals(this.<PictureScoreOutputSlot>run(CVUnit.getPictureQualityClient(app), dark, null).getScore(),
                this.<PictureScoreOutputSlot>run(CVUnit.getPictureQualityClient(app), bright, null).getScore(), 1e-3);
    }

    @Test
    public void largePicturesComeBackInTheInputsCoordinates() {
        // A picture this size is one that ResultUtils.prepareBitmap halves, as ResultRulesTest
        // checks. These assertions require results in the input's full 5120×2560 coordinates.
        Bitmap large = picture(5120, 2560, 1);
        FaceResultList faces = this.<FaceOutputSlot>run(CVUnit.getFaceDetectionClient(app), large, null).getFaceList();
        assertBox(faces.getFaceResultList().get(0).getBoundingBox(), 5120, 2560);
        GestureResultList hands = this.<HandOutputSlot>run(CVUnit.getGestureDetectorClient(app), large, null).getHandList();
        assertBox(hands.getList().get(0).getBoundingBox(), 5120, 2560);
        List<OCRItem> items = this.<OCROutputSlot>run(CVUnit.getOCRDetectorClient(app), large, null)
                .getOCRItemCollection().getOrcItemList();
        assertCorners(items.get(0).getBoundingBox(), 5120, 2560);
    }

    @Test
    public void aWrongSlotIsRefused() {
        CVUnitClient client = connect(CVUnit.getFaceDetectionClient(app));
        CVUnitClient ocr = CVUnit.getOCRDetectorClient(app);
        // A face detection client given OCR slots must throw IllegalArgumentException instead of
        // processing.
        assertThrows(IllegalArgumentException.class, () -> client.process(ocr.createInputSlot(), ocr.createOutputSlot()));
        CVUnitClient verify = CVUnit.getFaceVerifyClient(app);
        // The reverse case: the face verify client, never passed to initService here, must refuse
        // the face detection client's slots.
        assertThrows(IllegalArgumentException.class, () -> verify.process(client.createInputSlot(), client.createOutputSlot()));
    }
}
