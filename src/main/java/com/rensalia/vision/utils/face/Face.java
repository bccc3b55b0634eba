package com.rensalia.vision.utils.face;

import vision.common.BoundingBox;

import android.graphics.Point;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Face {

    /**
     * face bounding box
     */
    @SerializedName("faceRect")
    public BoundingBox mFaceRect = null;

    /**
     * face ID, default -1
     */
    @SerializedName("id")
    public int mId = -1;

    /**
     * face expression, default ""
     */
    @SerializedName("expression")
    public String mExpression = "";

    /**
     * face landmarks, default null
     */
    @SerializedName("landmarks")
    public List<FaceLandmark> mLandmarks = null;

    /**
     * face pitch angle, default -1
     */
    @SerializedName("pitch")
    public float mPitch = -1f;

    /**
     * face probability, default -1
     */
    @SerializedName("probability")
    public float mProbability = -1f;

    /**
     * face quality score, default -1
     */
    @SerializedName("qualityScore")
    public float mQualityScore = -1f;

    /**
     * face roll angle, default -1
     */
    @SerializedName("roll")
    public float mRoll = -1f;

    /**
     * face yaw angle, default -1
     */
    @SerializedName("yaw")
    public float mYaw = -1f;

    /**
     * face age, default ""
     */
    @SerializedName("age")
    public String mAge = "";

    /**
     * face gender, default ""
     */
    @SerializedName("gender")
    public String mGender = "";

    /**
     * face race, default ""
     */
    @SerializedName("race")
    public String mRace = "";

    /**
     * face feature, default null
     */
    @SerializedName("faceFeature")
    public FaceFeature mFaceFeature = null;

    /**
     * face graphical score, default 0
     */
    @SerializedName("faceGraphicalScore")
    public float mFaceGraphicalScore = 0f;

    /**
     * face info scaling: scales every landmark position
     * @param scaleValue scale factor
     */
    public void doScale(float scaleValue) {
        // Only integer positions are scaled; positionF and the rotation angles stay as they are.
        if (mLandmarks != null) {
            for (FaceLandmark landmark : mLandmarks) {
                landmark.doScale(scaleValue);
            }
        }
    }

    /**
     * 获取脸部rect，当前总是返回null
     * @return null
     * */
    public BoundingBox getFaceRect() {
        // Always returns null, even after setFaceRect; read mFaceRect directly to get the stored
        // box.
        return null;
    }

    /**
     * 获取识别id
     * @return 人脸的识别id
     * */
    public int getId() {
        return mId;
    }

    /**
     * 获取关键点位置列表
     * @return List<com.rensalia.vision.utils.face.FaceLandmark>，详细参考FaceLandmark类
     * */
    public List<FaceLandmark> getLandmarks() {
        return mLandmarks;
    }

    /**
     * 获取关键点坐标数组，依次为x、y
     * @return 长度为landmarkCount的坐标数组
     * */
    public float[] getLandmarksFloatArray(int landmarkCount) {
        // landmarkCount is the length of the array, not the number of points, and holds count/2
        // points as x,y pairs. For example, 10 gives 5 points. An odd count leaves the last slot
        // at 0. This needs mLandmarks to hold at least count/2 entries, each with a non-null
        // position.
        float[] points = new float[landmarkCount];
        // A negative count has already thrown NegativeArraySizeException on the line above, so
        // this guard only returns early for zero.
        if (landmarkCount <= 0) {
            return points;
        }
        for (int i = 0; i < landmarkCount / 2; i++) {
            points[i * 2] = mLandmarks.get(i).getPosition().x;
            points[i * 2 + 1] = mLandmarks.get(i).getPosition().y;
        }
        return points;
    }
    /**
     * 获取脸部表情
     * @return 人脸表情
     * */
    public String getExpression() {
        return mExpression;
    }

    /**
     * face expression info set
     * @param mExp face expression
     */
    public void setExpression(String mExp) {
        this.mExpression = mExp;
    }

    /**
     * 获取人脸的俯视角度
     * @return 人脸的俯视角度
     * */
    public float getPitch() {
        return mPitch;
    }

    /**
     * 获取人脸的概率。
     * @return 人脸的概率
     * */
    public float getProbability() {
        return mProbability;
    }
    /**
     * 获取人脸质量分
     * @return 人脸质量分
     */
    public float getQualityScore() {
        return mQualityScore;
    }

    /**
     * 获取人脸的侧转角度
     * @return 人脸的侧转角度
     * */
    public float getRoll() {
        return mRoll;
    }

    /**
     * 获取人脸的转角。
     * @return 人脸的转角
     * */
    public float getYaw() {
        return mYaw;
    }

    /**
     * 获取人脸的年龄段。
     * @return 人脸的年龄段
     * */
    public String getAge() {
        return mAge;
    }

    /**
     * 获取人脸的男女特征
     * @return 人脸的男女特征
     * */
    public String getGender() {
        return mGender;
    }

    /**
     * 获取人脸的人种属性
     * @return 人脸的人种属性
     */
    public String getRace() {
        return mRace;
    }

    /**
     * 获取人脸的特征
     * @return 人脸的特征
     */
    public FaceFeature getFaceFeature() {
        return mFaceFeature;
    }

    /**
     * 获取人脸的得分
     * @return 人脸的得分
     */
    public float getFaceGraphicalScore() {
        return mFaceGraphicalScore;
    }

    /**
     * 设置人脸的矩形区域。
     * @param rect 人脸的矩形区域
     * */
    public void setFaceRect(BoundingBox rect) {
        mFaceRect = rect;
    }

    /**
     * 设置识别id
     * @param id 人脸的识别id
     * */
    public void setId(int id) {
        mId = id;
    }

    /**
     * 设置人脸关键点列表
     * @param lmks 人脸关键点列表
     * */
    public void setLandmarks(List<FaceLandmark> lmks) {
        mLandmarks = lmks;
    }

    /**
     * 由x、y交替的坐标数组设置人脸关键点列表
     * @param lmks 关键点坐标数组
     * @param count 关键点个数
     * */
    public void setLandmarkIntArray(int[] lmks, int count) {
        // Replaces the whole list rather than appending. lmks must hold at least 2*count ints, x
        // before y. Only the integer position is set, so the type stays NOT_DEFINED.
        mLandmarks = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            FaceLandmark landmark = new FaceLandmark();
            landmark.setPosition(new Point(lmks[2 * i], lmks[2 * i + 1]));
            mLandmarks.add(landmark);
        }
    }

    /**
     * 设置人脸的俯视角(pitch)
     * @param pitch 人脸的俯视角(pitch)
     * */
    public void setPitch(float pitch) {
        mPitch = pitch;
    }

    /**
     * 设置人脸的概率
     * @param prob 人脸的概率
     * */
    public void setProbability(float prob) {
        mProbability = prob;
    }

    /**
     * 设置人脸的质量分
     * @param qualityScore 人脸的质量分
     * */
    public void setQualityScore(float qualityScore) {
        mQualityScore = qualityScore;
    }

    /**
     * 设置人脸的侧转角(roll)
     * @param roll 人脸的侧转角(roll)
     * */
    public void setRoll(float roll) {
        mRoll = roll;
    }

    /**
     * 设置人脸的转角(yaw)
     * @param yaw 人脸的转角(yaw)
     * */
    public void setYaw(float yaw) {
        mYaw = yaw;
    }

    /**
     * 设置人脸的age
     * @param age 人脸的age
     * */
    public void setAge(String age) {
        mAge = age;
    }

    /**
     * 设置人脸的gender
     * @param gender 人脸的gender
     * */
    public void setGender(String gender) {
        mGender = gender;
    }

    /**
     * 设置人脸的race
     * @param race 人脸的race
     * */
    public void setRace(String race) {
        mRace = race;
    }

    /**
     * 设置人脸的特征
     * @param faceFeature 人脸的特征
     * */
    public void setFaceFeature(FaceFeature faceFeature) {
        mFaceFeature = faceFeature;
    }

    public void setFaceGraphicalScore(float faceGraphicalScore) {
        this.mFaceGraphicalScore = faceGraphicalScore;
    }

}
