/*
 * Rescales vision results and prepares task bitmaps. prepareBitmap takes the first bitmap from the
 * task's parcelable data and asks ScaleParams whether it needs shrinking. If it does,
 * compressBitmapScale resizes it against a 2560-pixel limit, and the bitmap and its factor are
 * written back to the task. applyBitmapScale later reuses the same ScaleParams to put that bitmap
 * back without computing it again. The three scale*Result methods multiply every box and landmark
 * coordinate of a successful face, OCR or gesture result by a factor and return a fresh JSON
 * object.
 */
package vision.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.rensalia.common.protocol.face.FaceLandmark;
import com.rensalia.common.protocol.face.FaceResult;
import com.rensalia.common.protocol.face.FaceResultList;
import com.rensalia.common.protocol.gesture.GestureLandmark;
import com.rensalia.common.protocol.gesture.GestureResult;
import com.rensalia.common.protocol.gesture.GestureResultList;
import com.rensalia.common.protocol.ocr.OCRItem;
import com.rensalia.common.protocol.ocr.OCRItemCollection;
import com.rensalia.common.protocol.types.Point;
import com.rensalia.common.protocol.types.Rect2Pt;
import com.rensalia.core.TaskInfo;
import com.rensalia.vision.utils.common.CVLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultUtils {
    /**
     * Change coordinates of FaceResults
     *
     * @param result      Result data.
     * @param widthFactor Transform coordinates of FaceResults.
     * @return Result data.
     */
    public static JSONObject scaleFaceResult(JSONObject result, float widthFactor) {
        // A null result is handed back as null, not as an error object.
        if (result == null) {
            return result;
        }
        try {
            int resultCode = result.getInt("resultCode");
            // Results with a non-zero code are returned untouched without parsing, so they keep
            // all their original fields.
            if (resultCode != 0) {
                return result;
            }
            // If fromJson, a box or a landmark yields null, the NullPointerException that follows
            // is caught below. So is a JSONException from a missing key, and both give a null
            // return.
            FaceResultList faceResults = FaceResultList.fromJson(result.getString("faces"));
            for (FaceResult faceResult : faceResults.getFaceResultList()) {
                Rect2Pt rect2Pt = faceResult.getBoundingBox();
                // Both axes use the same factor, e.g. a box from (100, 40) to (300, 240) with
                // factor 0.5 becomes (50, 20) to (150, 120).
                rect2Pt.setXmax(rect2Pt.getXmax() * widthFactor);
                rect2Pt.setYmax(rect2Pt.getYmax() * widthFactor);
                rect2Pt.setXmin(rect2Pt.getXmin() * widthFactor);
                rect2Pt.setYmin(rect2Pt.getYmin() * widthFactor);
                FaceLandmark faceLandmark = faceResult.getLandmark();
                // Every numeric landmark entry is multiplied by the same factor, whatever axis it
                // stands for.
                for (int i = 0; i < faceLandmark.getLmk().size(); i++) {
                    faceLandmark.getLmk().set(i, faceLandmark.getLmk().get(i) * widthFactor);
                }
            }
            CVLog.e("CommonUtils", "FaceResult Json = " + faceResults.toJson());
            // The new object carries only resultCode 0 and the rescaled faces, so any other keys
            // of the input are dropped.
            JSONObject convertResult = new JSONObject();
            convertResult.put("resultCode", 0);
            convertResult.put("faces", faceResults.toJson());
            return convertResult;
        } catch (NullPointerException | JSONException e) {
            CVLog.e("CommonUtils", e.getMessage());
            return null;
        }
    }

    /**
     * Change coordinates of OCRResults
     *
     * @param result      OCRResult data.
     * @param widthFactor Transform coordinates of OCRResults.
     * @return Result data.
     */
    public static JSONObject scaleOcrResult(JSONObject result, float widthFactor) {
        if (result == null) {
            return result;
        }
        try {
            int resultCode = result.getInt("resultCode");
            if (resultCode != 0) {
                return result;
            }
            OCRItemCollection ocrItemCollection = OCRItemCollection.fromJson(result.getString("ocr"));
            // Every corner point of each OCR box is scaled on both axes, e.g. (40, 80) at factor
            // 2.0 becomes (80, 160).
            for (OCRItem ocrItem : ocrItemCollection.getOrcItemList()) {
                for (Point point : ocrItem.getBoundingBox()) {
                    point.setX(point.getX() * widthFactor);
                    point.setY(point.getY() * widthFactor);
                }
            }
            CVLog.v("CommonUtils", "OCRItemCollection Json = " + ocrItemCollection.toJson());

            JSONObject convertResult = new JSONObject();
            convertResult.put("resultCode", 0);
            convertResult.put("ocr", ocrItemCollection.toJson());
            return convertResult;
        } catch (NullPointerException | JSONException e) {
            CVLog.e("CommonUtils", e.getMessage());
            return null;
        }
    }

    /**
     * Change coordinates of GestureResults
     *
     * @param result      GestureResult data.
     * @param widthFactor Transform coordinates of GestureResults.
     * @return Result data.
     */
    public static JSONObject scaleGestureResult(JSONObject result, float widthFactor) {
        if (result == null) {
            return result;
        }
        try {
            int resultCode = result.getInt("resultCode");
            if (resultCode != 0) {
                return result;
            }
            GestureResultList gestureResultList = GestureResultList.fromJson(result.getString("hands"));
            // A null list is turned into a null return here directly, instead of through the
            // NullPointerException catch.
            if (gestureResultList == null) {
                return null;
            }
            for (GestureResult gestureResult : gestureResultList.getList()) {
                Rect2Pt rect2Pt = gestureResult.getBoundingBox();
                rect2Pt.setXmax(rect2Pt.getXmax() * widthFactor);
                rect2Pt.setYmax(rect2Pt.getYmax() * widthFactor);
                rect2Pt.setXmin(rect2Pt.getXmin() * widthFactor);
                rect2Pt.setYmin(rect2Pt.getYmin() * widthFactor);
                GestureLandmark landmark = gestureResult.getLandmark();
                for (int i = 0; i < landmark.getLmk().size(); i++) {
                    landmark.getLmk().set(i, landmark.getLmk().get(i) * widthFactor);
                }
            }

            JSONObject convertResult = new JSONObject();
            convertResult.put("resultCode", 0);
            convertResult.put("hands", gestureResultList.toJson());
            return convertResult;
        } catch (NullPointerException | JSONException e) {
            CVLog.e("CommonUtils", e.getMessage());
            return null;
        }
    }

    /**
     * Compress the Bitmap of the task.
     *
     * @param data Task data.
     * @return ScaleParams.
     */
    public static ScaleParams prepareBitmap(TaskInfo data) {
        ScaleParams scaleParams = new ScaleParams();
        // filePath is never assigned in this method. Both emptiness tests below therefore hinge on
        // the bitmap alone, and compressBitmapScale always takes its in-memory branch when called
        // from here.
        String filePath = null;
        Bitmap bitmap = null;
        // Only the first entry of the "bitmap" list is used; a missing or empty list leaves bitmap
        // null.
        ArrayList<Bitmap> parcelableArrayList = data.parcelable.getParcelableArrayList("bitmap");
        if (parcelableArrayList != null && parcelableArrayList.size() > 0) {
            bitmap = parcelableArrayList.get(0);
        }
        scaleParams.bitmap = bitmap;
        // 201: no input, 210: no compression needed, 211: compression needed.
        int compressStage;
        // With no bitmap the stage is 201. Otherwise needsDownscale picks 211 when the longer side
        // exceeds 2560 and the shorter side is at least 224, and 210 for everything else.
        if (TextUtils.isEmpty(filePath) && scaleParams.getBitmap() == null) {
            CVLog.e("CommonUtils", "Input Frame or bitmap is null");
            compressStage = 201;
        } else {
            compressStage = scaleParams.needsDownscale() ? 211 : 210;
        }
        Bitmap resizedBitmap;
        // Stages 201 and 210 keep the original bitmap, which is null for 201, so in that case the
        // task receives null and the factor 1.0.
        if (compressStage != 211) {
            resizedBitmap = scaleParams.getBitmap();
        } else {
            resizedBitmap = compressBitmapScale(filePath, scaleParams);
        }
        data.setBitmap(resizedBitmap, 0);
        // widthFactor stays 1.0 unless compressBitmapScale ran; a 5120x2880 input yields 0.5.
        float scaleFactor = scaleParams.widthFactor;
        data.parcelable.putFloat("bitmap_scale_factor", scaleFactor);
        return scaleParams;
    }

    /**
     * set Bitmap scale factor In TaskInfo.
     *
     * @param scaleParams Scale parameters.
     * @param data        Task data.
     * @return width ScaleFactor.
     */
    public static float applyBitmapScale(ScaleParams scaleParams, TaskInfo data) {
        // A null ScaleParams leaves the task bitmap unchanged and reports the neutral factor 1.0.
        if (scaleParams == null) {
            CVLog.w("CommonUtils", "please check if compress Bitmap has been executed");
            return 1.0f;
        } else {
            // Reuses the bitmap already held, which getBitmap decodes lazily if only a path is
            // set, together with the factor computed earlier, without scaling again.
            data.setBitmap(scaleParams.getBitmap(), 0);
            return scaleParams.widthFactor;
        }
    }

    /**
     * Compress Bitmap from bitmap data or image file.
     *
     * @param filePath    image path.
     * @param scaleParams scale parameters, receives the scale factor.
     * @return the scaled Bitmap.
     */
    private static Bitmap compressBitmapScale(String filePath, ScaleParams scaleParams) {
        float widthFactor = 1.0f;
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(filePath)) { // image not in file, scale the bitmap data.
            Bitmap resize = scaleParams.getBitmap();
            int width = resize.getWidth();
            int height = resize.getHeight();
            // take the smaller of the width and height factors.
            widthFactor = 2560.0f / width;
            // Together with the line above, this keeps the smaller of 2560/width and 2560/height,
            // so both sides are bounded: 5120x2880 gives 0.5 and about 0.889, and 0.5 is used.
            float factorTemp = 2560.0f / height;
            if (widthFactor > factorTemp) {
                widthFactor = factorTemp;
            }

            // The cast truncates, so 5120x2880 at 0.5 becomes exactly 2560x1440, while any
            // fractional size is rounded down.
            int dstWidth = (int) (resize.getWidth() * widthFactor);
            int dstHeight = (int) (resize.getHeight() * widthFactor);
            CVLog.d("BitmapUtils", "resizeBitmap started");
            long start = System.currentTimeMillis();
            // set bitmap scaled .
            bitmap = Bitmap.createScaledBitmap(resize, dstWidth, dstHeight, false);
            bitmap.setConfig(Bitmap.Config.ARGB_8888);
            CVLog.d("BitmapUtils",
                    "resizeBitmap stopped, cost "+ (System.currentTimeMillis() - start) + " ms.");
        } else { // Compress Bitmap File.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // decode the image bounds only.
            BitmapFactory.decodeFile(filePath, options);
            int width = options.outWidth;
            int height = options.outHeight;
            widthFactor = 2560.0f / width;
            float factorTemp = 2560.0f / height;
            if (widthFactor > factorTemp) {
                widthFactor = factorTemp;
            }
            options.inJustDecodeBounds = false;
            options.inScaled = true;
            // The decoder first subsamples by inSampleSize and then, because inScaled is set,
            // scales by inTargetDensity/inDensity. For a 5120x2880 file the factor 0.5 gives a
            // sample size of 4, and the resulting 1280-pixel width is scaled by 10240/5120 = 2
            // back to 2560.
            options.inSampleSize = calcSampleSize(widthFactor);
            options.inDensity = width;
            options.inTargetDensity = options.inSampleSize * 2560;
            bitmap = BitmapFactory.decodeFile(filePath, options);
        }
        // set factor to ScaleParams
        scaleParams.widthFactor = widthFactor;
        return bitmap;
    }

    /**
     * calc Sample Size
     *
     * @param scale value of scale.
     */
    private static int calcSampleSize(float scale) {
        // Non-positive scales return 1, which also keeps the division below away from zero.
        if (scale <= 0.0f) {
            return 1;
        }
        float reciprocal = 1.0f / scale;
        // The reciprocal is rounded up and then rounded again on return. Scale 0.5 gives 2 and
        // returns 4, 0.3 gives 4 and returns 8, and 0.1 gives 10 and returns 16; an exact power of
        // two up to 8 is doubled.
        int sampleSize = (int) Math.ceil(reciprocal);
        // The ceiling falls below 1 only when the reciprocal is 0 or NaN, which comes from an
        // infinite or NaN scale.
        if (1 > sampleSize) {
            sampleSize = 1;
        }
        // up to 8 take the next power of two above the size, beyond that round up to a multiple of 8.
        return sampleSize > 8 ?
                (sampleSize + 7) / 8 * 8 : Integer.highestOneBit(sampleSize) << 1;
    }
}
