package com.coloros.ocs.ai.cv;

import face.engine.FaceAttributeDetector;
import face.engine.FaceCompareDetector;
import face.engine.FaceDetector;
import face.engine.FaceExpressionDetector;
import face.engine.FaceLandmark106Detector;
import face.engine.FaceOmniDirectionalDetector;
import face.engine.FaceParseDetector;
import face.engine.FaceAngleDetector;
import app.picture.AestheticsDetector;
import app.picture.PictureQualityDetector;
import app.picture.FrameDetector;
import app.picture.SkyReplaceDetector;
import app.picture.FrameFilterDetector;
import app.picture.VideoStyleTransferDetector;
import app.gesture.GestureDetector;
import app.gesture.GestureLandmarkDetector;
import app.ocr.OcrDetector;
import app.ocr.OcrArDetector;

import android.content.Context;

/**
 * CVUnit entry
 */
public class CVUnit {

    /**
     * get client instance
     * getAestheticsClient
     *
     * @param context [Activity or Application context]
     * @return client instance
     */
    public static CVUnitClient getAestheticsClient(Context context){
        // Returns a fresh AestheticsDetector; nothing is cached between calls.
        return new AestheticsDetector(context);
    }

    /**
     * get client instance
     * getFaceAngleClient
     *
     * @param context [Activity or Application context]
     * @return client instance
     */
    public static CVUnitClient getFaceAngleClient(Context context){
        return new FaceAngleDetector(context);
    }

    /**
     * get client instance
     * getFaceAttributeClient
     *
     * @param context [Activity or Application context]
     * @return client instance
     */
    public static CVUnitClient getFaceAttributeClient(Context context){
        return new FaceAttributeDetector(context);
    }

    /**
     * get client instance
     * getFaceDetectionClient
     *
     * @param context [Activity or Application context]
     * @return client instance
     */
    public static CVUnitClient getFaceDetectionClient(Context context){
        return new FaceDetector(context);
    }
    /**
     * get client instance
     * getFaceDetectionRotateClient return a detector,
     * which can detect rotate faces
     *
     * @param context [Activity or Application context]
     * @return client instance
     */
    public static CVUnitClient getFaceDetectionRotateClient(Context context){
        // Uses FaceOmniDirectionalDetector rather than FaceDetector, the variant for rotated
        // faces.
        return new FaceOmniDirectionalDetector(context);
    }

    /**
     * get client instance
     * getFaceFerClient
     *
     * @param context [Activity or Application context]
     * @return client instance
     */
    public static CVUnitClient getFaceFerClient(Context context){
        // The "Fer" client is backed by FaceExpressionDetector.
        return new FaceExpressionDetector(context);
    }

    /**
     * get client instance
     * getFaceLandmark106Client
     *
     * @param context [Activity or Application context]
     * @return client instance
     */
    public static CVUnitClient getFaceLandmark106Client(Context context){
        // Backed by FaceLandmark106Detector.
        return new FaceLandmark106Detector(context);
    }

    /**
     * get client instance
     * getFaceParseClient
     *
     * @param context [Activity or Application context]
     * @return client instance
     */
    public static CVUnitClient getFaceParseClient(Context context){
        return new FaceParseDetector(context);
    }

    /**
     * get client instance
     * getFaceVerifyClient
     *
     * @param context [Activity or Application context]
     * @return client instance
     */
    public static CVUnitClient getFaceVerifyClient(Context context){
        // The verify client is backed by FaceCompareDetector.
        return new FaceCompareDetector(context);
    }

    /**
     * get client instance
     * getPictureQualityClient
     *
     * @param context [Activity or Application context]
     * @return client instance
     */
    public static CVUnitClient getPictureQualityClient(Context context){
        return new PictureQualityDetector(context);
    }

    /**
     * get client instance
     * getGestureDetectorClient
     *
     * @param context [Activity or Application context]
     * @return client instance
     */
    public static CVUnitClient getGestureDetectorClient(Context context){
        // Each call returns a new GestureDetector; the landmark variant below is a separate class.
        return new GestureDetector(context);
    }

    /**
     * get client instance
     * getGestureLandmarkDetectorClient
     *
     * @param context [Activity or Application context]
     * @return client instance
     */
    public static CVUnitClient getGestureLandmarkDetectorClient(Context context){
        return new GestureLandmarkDetector(context);
    }

    /**
     * get client instance
     * getOCRDetectorClient
     *
     * @param context [Activity or Application context]
     * @return client instance
     */
    public static CVUnitClient getOCRDetectorClient(Context context){
        return new OcrDetector(context);
    }

    /**
     * get client instance
     * getOCRARDetectorClient
     *
     * @param context [Activity or Application context]
     * @return client instance
     */
    public static CVUnitClient getOCRARDetectorClient(Context context){
        // AR variant backed by OcrArDetector, distinct from the plain OCR client above.
        return new OcrArDetector(context);
    }

    /**
     * get client instance
     * getHumanSegmentDetectorClient
     *
     * @param context [Activity or Application context]
     * @return client instance
     */
    public static CVUnitClient getHumanSegmentDetectorClient(Context context){
        // Human segmentation is served by FrameDetector, not by a class named after segmentation.
        return new FrameDetector(context);
    }

    /**
     * get client instance
     * getSkyReplaceDetectorClient
     *
     * @param context [Activity or Application context]
     * @return client instance
     */
    public static CVUnitClient getSkyReplaceDetectorClient(Context context){
        return new SkyReplaceDetector(context);
    }

    /**
     * get client instance
     * getSkySegment256DetectorClient
     *
     * @param context [Activity or Application context]
     * @return client instance
     */
    public static CVUnitClient getSkySegment256DetectorClient(Context context){
        // The 256 sky segment client is served by FrameFilterDetector, distinct from
        // SkyReplaceDetector.
        return new FrameFilterDetector(context);
    }

    /**
     * get client instance
     * getVideoStyleTransferDetectorClient
     *
     * @param context [Activity or Application context]
     * @return client instance
     */
    public static CVUnitClient getVideoStyleTransferDetectorClient(Context context){
        // Returns a new VideoStyleTransferDetector per call.
        return new VideoStyleTransferDetector(context);
    }
}
