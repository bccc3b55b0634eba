package com.rensalia.vision.utils.gesture;

import app.gesture.GestureHelper;
import vision.common.BoundingBox;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson-mapped result for one detected hand; the defaults -1, -1 and 0 remain when the JSON omits a
 * field.
 */
public class Hand {
    @SerializedName("handRect")
    public BoundingBox handRect = null; // 手的rect
    @SerializedName("id")
    public int id = -1;    //手Id
    @SerializedName("handScore")
    public float handScore = -1;   //手分数值
    @SerializedName("label")
    public int label = 0;  //手标签
    /**
     * The JSON key "landmarks" differs from the field name, so renaming the field is safe but
     * changing this key breaks parsing.
     */
    @SerializedName("landmarks")
    public List<GestureHelper> mLandmarks = null; // 手的关键点坐标

    public BoundingBox getHandRect() {
        return handRect;
    }

    public List<GestureHelper> getHandLandmark() {
        return mLandmarks;
    }

    /**
     * 手部关键点获取
     *
     * @param landmarkCount 数组长度
     */
    public float[] getLandmarksFloatArray(int landmarkCount) {
        // Allocated before the size check, so a negative landmarkCount throws
        // NegativeArraySizeException here rather than returning.
        float[] landmarkArr = new float[landmarkCount];
        // Zero gives an empty array without touching mLandmarks, so a null list is tolerated only
        // in this case.
        if (landmarkCount <= 0) {
            return landmarkArr;
        }
        // Half the requested length, rounded down; for example 42 gives 21 and 1 gives 0. This needs
        // mLandmarks to hold at least that many entries, each with a non-null position.
        int realCount = landmarkCount / 2;
        for (int i = 0; i < realCount; i++) {
            landmarkArr[i * 2] = mLandmarks.get(i).getPosition().x;
            landmarkArr[i * 2 + 1] = mLandmarks.get(i).getPosition().y;
        }
        return landmarkArr;
    }

    public int getId() {
        return id;
    }

    public int getLabel() {
        return label;
    }

    public float getHandScore() {
        return handScore;
    }


    public void setHandLandmark(List<GestureHelper> handLandmark) {
        mLandmarks = handLandmark;
    }

    public void setHandRect(BoundingBox handRect) {
        this.handRect = handRect;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setHandScore(float handScore) {
        this.handScore = handScore;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    /**
     * Scales every landmark position; a null landmark list or landmark is skipped without error.
     */
    public void doScale(float scale) {
        if (mLandmarks != null) {
            for (GestureHelper point : mLandmarks) {
                if (point != null) {
                    point.doScale(scale);
                }
            }
        }
    }
}
