/*
 * Each test builds values directly, without binding the vision service; errorCodes only asks a
 * face detection client for its status mapping. Robolectric supplies Bitmap and Parcel. The round
 * trips compare toJson text before and after, so any key or number form that toJson changes would
 * fail them.
 */
package com.rensalia.vision;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Parcel;

import app.vision.engine.common.EngineStatus;
import app.vision.unit.VisionError;
import app.vision.unit.VisionUnit;

import com.coloros.ocs.ai.cv.CVUnit;
import com.google.gson.Gson;
import com.rensalia.common.protocol.audio.AudioScenes;
import com.rensalia.common.protocol.audio.SceneType;
import com.rensalia.common.protocol.face.FaceFeature;
import com.rensalia.common.protocol.face.FaceLandmark;
import com.rensalia.common.protocol.face.FaceResult;
import com.rensalia.common.protocol.face.FaceResultList;
import com.rensalia.common.protocol.gesture.GestureLandmark;
import com.rensalia.common.protocol.gesture.GestureResult;
import com.rensalia.common.protocol.gesture.GestureResultList;
import com.rensalia.common.protocol.gesture.GestureType;
import com.rensalia.common.protocol.ocr.OCRItem;
import com.rensalia.common.protocol.ocr.OCRItemCollection;
import com.rensalia.common.protocol.types.Rect2Pt;
import com.rensalia.core.TaskInfo;
import com.rensalia.vision.face.FaceCompareOutputSlot;
import com.rensalia.vision.picture.AestheticScoreOutputSlot;
import com.rensalia.vision.picture.PictureScoreOutputSlot;
import com.rensalia.vision.utils.common.CVLog;
import com.rensalia.vision.utils.face.Face;
import com.rensalia.vision.utils.gesture.Hand;

import face.engine.FaceCompareDetector;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vision.common.ResultUtils;
import vision.common.ScaleParams;

/** The rules that the jobs rest on: result types, feature comparison, scaling, logging, error codes. */
@RunWith(RobolectricTestRunner.class)
public class ResultRulesTest {

    private static Rect2Pt rect(float xmin, float ymin, float xmax, float ymax) {
        // Float concatenation writes values such as 1.0, which Rect2Pt.fromJson reads back through
        // getDouble.
        return Rect2Pt.fromJson("{\"xmin\":" + xmin + ",\"ymin\":" + ymin + ",\"xmax\":" + xmax + ",\"ymax\":" + ymax + "}");
    }

    @Test
    public void protocolTypesSurviveToJsonThenFromJson() {
        FaceResult face = new FaceResult(3, rect(1, 2, 30, 40), new FaceLandmark(List.of(5f, 6f)),
                new FaceFeature(List.of(1, 200), 0.5f, true), 0.9f, "smile", "20", "f", "a", 1f, 2f, 3f, 0.7f);
        // Writes the list, parses that text back and compares the first face's JSON text, so every
        // field, including the landmark and feature lists, must survive unchanged.
        FaceResult back = FaceResultList.fromJson(new FaceResultList(List.of(face)).toJson().toString())
                .getFaceResultList().get(0);
        assertEquals(face.toJson().toString(), back.toJson().toString());
        assertEquals(30f, back.getBoundingBox().getXmax(), 0);
        assertEquals(List.of(1, 200), back.getFaceFeature().getFeat());

        GestureResult hand = new GestureResult(1, GestureType.GTYPE_OK, rect(0, 0, 8, 9),
                new GestureLandmark(List.of(4f, 5f)), 0.8f);
        GestureResult handBack = GestureResultList.fromJson(new GestureResultList(List.of(hand)).toJson().toString())
                .getList().get(0);
        assertSame(GestureType.GTYPE_OK, handBack.getLabel());
        assertEquals(hand.toJson().toString(), handBack.toJson().toString());

        String ocr = "{\"ocrItemList\":[{\"boundingBox\":[{\"x\":1,\"y\":2},{\"x\":3,\"y\":4}],\"text\":\"ab\"}]}";
        // Parses the text, writes it, then parses it again. The second point's y of 4 shows that
        // the corner order is kept.
        OCRItem item = OCRItemCollection.fromJson(OCRItemCollection.fromJson(ocr).toJson().toString()).getOrcItemList().get(0);
        assertEquals("ab", item.getText());
        assertEquals(4f, item.getBoundingBox().get(1).getY(), 0);

        AudioScenes scenes = AudioScenes.fromJson(new AudioScenes(List.of(0.25f), SceneType.METRO).toJson().toString());
        assertSame(SceneType.METRO, scenes.getScenes());
        assertEquals(List.of(0.25f), scenes.getFeature());
    }

    @Test
    public void badJsonGivesNullAndUnknownIdsGiveUnknown() {
        assertNull(FaceResultList.fromJson("{"));
        // An empty face object inside an otherwise valid list makes the whole list null, not an
        // empty list.
        assertNull(FaceResultList.fromJson("{\"faceResultList\":[{}]}"));
        assertNull(GestureResultList.fromJson("{\"list\":1}"));
        // A JSON array where an object is expected fails at parsing and gives null.
        assertNull(OCRItemCollection.fromJson("[]"));
        assertNull(AudioScenes.fromJson("{\"feature\":[]}"));
        assertNull(Rect2Pt.fromJson("{\"xmin\":0}"));
        // A label id with no GestureType, here 99, maps to UNKNOWN instead of failing the parse.
        // The scenes value 42 below does the same for SceneType.
        assertSame(GestureType.UNKNOWN, GestureResult.fromJson(
                "{\"handId\":1,\"label\":99,\"boundingBox\":{\"xmin\":0,\"ymin\":0,\"xmax\":1,\"ymax\":1},"
                        + "\"landmark\":{\"lmk\":[]},\"handScore\":1}").getLabel());
        assertSame(SceneType.UNKNOWN, AudioScenes.fromJson("{\"feature\":[],\"scenes\":42}").getScenes());
    }

    @Test
    public void resultsWithoutTheirKeyScoreZero() {
        AestheticScoreOutputSlot aesthetics = new AestheticScoreOutputSlot();
        // An empty JSON result has none of the slots' score keys, and each getter must fall back
        // to 0.
        aesthetics.setJSONResult(new JSONObject());
        assertEquals(0f, aesthetics.getScore(), 0);
        PictureScoreOutputSlot quality = new PictureScoreOutputSlot();
        quality.setJSONResult(new JSONObject());
        assertEquals(0f, quality.getScore(), 0);
        FaceCompareOutputSlot compare = new FaceCompareOutputSlot();
        compare.setJSONResult(new JSONObject());
        assertEquals(0f, compare.getSimilarityScore(), 0);
    }

    @Test
    public void featureComparisons() {
        com.rensalia.vision.utils.face.FaceFeature feature = new com.rensalia.vision.utils.face.FaceFeature();
        feature.feature = new byte[]{(byte) 255, 0, 10, (byte) 200};
        feature.featureScore = 0.5f;
        feature.valid = true;
        // A valid feature compared with itself scores 1. Against a feature that was never filled
        // in, it scores 0.
        assertEquals(1f, feature.compareFeature(feature), 1e-5);
        com.rensalia.vision.utils.face.FaceFeature invalid = new com.rensalia.vision.utils.face.FaceFeature();
        assertEquals(0f, feature.compareFeature(invalid), 0);

        Parcel parcel = Parcel.obtain();
        feature.writeToParcel(parcel, 0);
        // The read position must be reset to 0 after writing, or createFromParcel would read from
        // the end.
        parcel.setDataPosition(0);
        com.rensalia.vision.utils.face.FaceFeature back =
                com.rensalia.vision.utils.face.FaceFeature.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertArrayEquals(feature.feature, back.feature);
        assertEquals(0.5f, back.featureScore, 0);
        assertTrue(back.valid);

        // The protocol-level comparison works on the int feature lists. A list against itself
        // gives 1, these two are expected to give -1, and an invalid feature gives 0 whatever its
        // numbers.
        FaceFeature left = new FaceFeature(List.of(511, 1, 128), 1f, true);
        FaceFeature opposite = new FaceFeature(List.of(1, 255, 128), 1f, true);
        assertEquals(1f, FaceCompareDetector.compareFeatures(left, left), 1e-5);
        assertEquals(-1f, FaceCompareDetector.compareFeatures(left, opposite), 1e-5);
        assertEquals(0f, FaceCompareDetector.compareFeatures(left, new FaceFeature(List.of(1, 2, 3), 1f, false)), 0);
    }

    @Test
    public void faceAndHandLandmarksAsArraysAndScaled() {
        StringBuilder landmarks = new StringBuilder();
        for (int i = 0; i < 21; i++) {
            landmarks.append(i == 0 ? "" : ",").append("{\"position\":{\"x\":").append(i).append(",\"y\":").append(i + 100).append("}}");
        }
        // Gson builds a hand with 21 landmarks, landmark i at (i, i + 100). The array interleaves
        // x and y, so indices 40 and 41 hold landmark 20, (20, 120).
        Hand hand = new Gson().fromJson("{\"id\":2,\"landmarks\":[" + landmarks + "]}", Hand.class);
        float[] coordinates = hand.getLandmarksFloatArray(42);
        assertEquals(42, coordinates.length);
        assertEquals(20f, coordinates[40], 0);
        assertEquals(120f, coordinates[41], 0);
        // Scaling by 0.5 halves every coordinate: (20, 120) becomes (10, 60).
        hand.doScale(0.5f);
        assertEquals(10f, hand.getLandmarksFloatArray(42)[40], 0);
        assertEquals(60f, hand.getLandmarksFloatArray(42)[41], 0);

        Face face = new Face();
        // Halving the two landmarks (7, 9) and (4, 6) gives 3.5, 4.5, 2 and 3. The expected 3 and
        // 4 show that fractional results are cut down to whole numbers.
        face.setLandmarkIntArray(new int[]{7, 9, 4, 6}, 2);
        face.doScale(0.5f);
        assertArrayEquals(new float[]{3, 4, 2, 3}, face.getLandmarksFloatArray(4), 0);
        assertEquals(0, face.getLandmarksFloatArray(0).length);
    }

    @Test
    public void largePicturesAloneAreDownscaled() {
        ScaleParams params = new ScaleParams();
        params.bitmap = Bitmap.createBitmap(3000, 200, Bitmap.Config.ARGB_8888);
        // 3000×200 is left alone while 3000×1500 needs downscaling, so the width alone does not
        // decide.
        assertFalse(params.needsDownscale());
        params.bitmap = Bitmap.createBitmap(3000, 1500, Bitmap.Config.ARGB_8888);
        assertTrue(params.needsDownscale());

        TaskInfo none = TaskInfo.obtain();
        // A task with no bitmap still gets a factor of 1, both in the returned ScaleParams and
        // under bitmap_scale_factor.
        assertEquals(1f, ResultUtils.prepareBitmap(none).widthFactor, 0);
        assertEquals(1f, none.parcelable.getFloat("bitmap_scale_factor"), 0);

        Bitmap small = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        TaskInfo smallTask = TaskInfo.obtain();
        smallTask.setBitmap(small, 0);
        ResultUtils.prepareBitmap(smallTask);
        // A picture that is small enough is sent as the very same object, not a copy.
        assertSame(small, smallTask.parcelable.getParcelableArrayList("bitmap").get(0));

        TaskInfo largeTask = TaskInfo.obtain();
        Bitmap large = Bitmap.createBitmap(5120, 2560, Bitmap.Config.ARGB_8888);
        largeTask.setBitmap(large, 0);
        ScaleParams scale = ResultUtils.prepareBitmap(largeTask);
        Bitmap sent = (Bitmap) largeTask.parcelable.getParcelableArrayList("bitmap").get(0);
        // 5120×2560 is sent at 2560×1280, half in each direction, and the factor 0.5 is stored in
        // the task.
        assertEquals(2560, sent.getWidth());
        assertEquals(1280, sent.getHeight());
        assertEquals(0.5f, largeTask.parcelable.getFloat("bitmap_scale_factor"), 0);
        // applyBitmapScale returns that 0.5 and puts the original 5120×2560 bitmap back at index
        // 0, so the task holds the caller's picture again.
        assertEquals(0.5f, ResultUtils.applyBitmapScale(scale, largeTask), 0);
        assertSame(large, largeTask.parcelable.getParcelableArrayList("bitmap").get(0));
    }

    @Test
    public void logLinesAreEscaped() {
        // Percent, dollar, CR and LF are percent-encoded as %25, %24, %0D and %0A, while the space
        // stays as it is.
        assertEquals("50%25 %24a%0D%0Ab", CVLog.escapeMessage("50% $a\r\nb"));
        // A message naming org.json.JSONException is reduced to a fixed text with only the simple
        // class name; the package and the text after the colon are dropped.
        assertEquals("parse  from JSONException!", CVLog.escapeMessage("parse org.json.JSONException: at 3"));
    }

    @Test
    public void errorCodes() {
        VisionError error = new VisionError();
        assertEquals("ERR_SUCCESS", error.getCodeName());
        error.setCode(3001);
        // The second setCode does not replace the first, so the code stays 3001, named
        // ERR_SERVER_DISCONNECTED. A fresh error names ERR_SUCCESS.
        error.setCode(1004);
        assertEquals(3001, error.code);
        assertEquals("ERR_SERVER_DISCONNECTED", error.getCodeName());

        VisionUnit unit = (VisionUnit) CVUnit.getFaceDetectionClient(RuntimeEnvironment.getApplication());
        int[] codes = {0, 1001, 3001, 1002, 1003};
        for (EngineStatus status : EngineStatus.values()) {
            // The expected code is picked by the status's ordinal. Reordering EngineStatus, or
            // adding a value without extending codes, breaks this loop.
            assertEquals(codes[status.ordinal()], unit.statusToErrorCode(status));
        }
    }
}
