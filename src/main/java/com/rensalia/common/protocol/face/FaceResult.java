/*
 * Describes one detected face as nullable fields: an id, bounding box, landmarks, feature vector,
 * scores, text attributes and three head angles. fromJson reads every key and hands the three
 * nested objects to Rect2Pt, FaceLandmark and FaceFeature, returning null if any part fails.
 * toJson writes the same keys, calling toJson on the nested objects. A face therefore travels as a
 * JSON object whose key names must match exactly in both methods.
 */
package com.rensalia.common.protocol.face;

import com.rensalia.common.protocol.ValueType;
import com.rensalia.common.protocol.types.Rect2Pt;

import java.math.BigDecimal;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceResult implements ValueType {

    public Integer faceId;
    public Rect2Pt boundingBox;
    public FaceLandmark landmark;
    public FaceFeature faceFeature;
    public Float faceScore;
    public String expression;
    public String age;
    public String gender;
    public String race;
    public Float roll ;
    public Float yaw;
    public Float pitch;
    public Float faceGraphicalScore;


    /**
     * Stores each argument as given, including null, without any checks.
     */
    public FaceResult(Integer faceId, Rect2Pt boundingBox, FaceLandmark landmark, FaceFeature faceFeature, Float faceScore,
                      String expression, String age, String gender, String race, Float roll, Float yaw, Float pitch,
                      Float faceGraphicalScore) {
        this.faceId = faceId;
        this.boundingBox = boundingBox;
        this.landmark = landmark;
        this.faceFeature = faceFeature;
        this.faceScore = faceScore;
        this.expression = expression;
        this.age = age;
        this.gender = gender;
        this.race = race;
        this.roll = roll;
        this.yaw = yaw;
        this.pitch = pitch;
        this.faceGraphicalScore = faceGraphicalScore;
    }

    /**
     * Leaves every field null; fromJson then fills them in one by one.
     */
    public FaceResult() {

    }

    public static FaceResult fromJson(String jsonStr) {
        FaceResult faceResult = new FaceResult();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            faceResult.faceId = jsonObject.getInt("faceId");
            // The nested object is turned back into text and parsed by Rect2Pt.fromJson.
            // requireNonNull turns a null result into an exception, so the catch below discards
            // the whole face rather than keeping a partial one.
            faceResult.boundingBox = Objects.requireNonNull(Rect2Pt.fromJson(jsonObject.getJSONObject("boundingBox").toString()));
            faceResult.landmark = Objects.requireNonNull(FaceLandmark.fromJson(jsonObject.getJSONObject("landmark").toString()));
            faceResult.faceFeature = Objects.requireNonNull(FaceFeature.fromJson(jsonObject.getJSONObject("faceFeature").toString()));
            // Float values go through BigDecimal.valueOf, which rounds the double via its decimal
            // text; for example, a faceScore of 0.87 becomes 0.87f.
            faceResult.faceScore = BigDecimal.valueOf(jsonObject.getDouble("faceScore")).floatValue();
            // Each of these four string keys is required, so a missing one makes the whole parse
            // return null.
            faceResult.expression = jsonObject.getString("expression");
            faceResult.age = jsonObject.getString("age");
            faceResult.gender = jsonObject.getString("gender");
            faceResult.race = jsonObject.getString("race");
            faceResult.roll = BigDecimal.valueOf(jsonObject.getDouble("roll")).floatValue();
            faceResult.yaw = BigDecimal.valueOf(jsonObject.getDouble("yaw")).floatValue();
            faceResult.pitch = BigDecimal.valueOf(jsonObject.getDouble("pitch")).floatValue();
            faceResult.faceGraphicalScore = BigDecimal.valueOf(jsonObject.getDouble("faceGraphicalScore")).floatValue();
        } catch (Exception e) {
            // 解析error
            faceResult = null;
        }
        // Null here means that some key was missing or malformed, and the caller cannot tell which
        // one.
        return faceResult;
    }

    @Override
    public JSONObject toJson() {
        JSONObject out = new JSONObject();
        try {
            out.put("faceId", faceId);
            // boundingBox, landmark and faceFeature must be non-null here. A NullPointerException
            // is not a JSONException, so the catch below does not stop it and it leaves this
            // method.
            out.put("boundingBox", boundingBox.toJson());
            out.put("landmark", landmark.toJson());
            out.put("faceFeature", faceFeature.toJson());
            // Scalar fields are passed as boxed values, so a NaN or infinite float makes put
            // throw. The catch then prints the error and returns an object holding only the keys
            // written before it.
            out.put("faceScore", faceScore);
            out.put("expression", expression);
            out.put("age", age);
            out.put("gender", gender);
            out.put("race", race);
            out.put("roll", roll);
            out.put("yaw", yaw);
            out.put("pitch", pitch);
            out.put("faceGraphicalScore", faceGraphicalScore);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }

    public Integer getFaceId() {
        return faceId;
    }

    public void setFaceId(Integer faceId) {
        this.faceId = faceId;
    }

    public Rect2Pt getBoundingBox() {
        return boundingBox;
    }

    public void setBoundingBox(Rect2Pt boundingBox) {
        this.boundingBox = boundingBox;
    }

    public FaceLandmark getLandmark() {
        return landmark;
    }

    public void setLandmark(FaceLandmark landmark) {
        this.landmark = landmark;
    }

    public FaceFeature getFaceFeature() {
        return faceFeature;
    }

    public void setFaceFeature(FaceFeature faceFeature) {
        this.faceFeature = faceFeature;
    }

    public Float getFaceScore() {
        return faceScore;
    }

    public void setFaceScore(Float faceScore) {
        this.faceScore = faceScore;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRace() {
        return race;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public Float getRoll() {
        return roll;
    }

    public void setRoll(Float roll) {
        this.roll = roll;
    }

    public Float getYaw() {
        return yaw;
    }

    public void setYaw(Float yaw) {
        this.yaw = yaw;
    }

    public Float getPitch() {
        return pitch;
    }

    public void setPitch(Float pitch) {
        this.pitch = pitch;
    }

    public Float getFaceGraphicalScore() {
        return faceGraphicalScore;
    }

    public void setFaceGraphicalScore(Float faceGraphicalScore) {
        this.faceGraphicalScore = faceGraphicalScore;
    }
}
