/*
 * Carries a single face score under the JSON key "score". fromJson returns null when the key is
 * missing or not numeric, and toJson writes the score back.
 */
package com.rensalia.common.protocol.face;

import com.rensalia.common.protocol.ValueType;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceScore implements ValueType {

    public Float score;

    public FaceScore() {

    }

    public FaceScore(Float score) {
        this.score = score;
    }


    public static FaceScore fromJson(String jsonStr) {
        FaceScore faceScore = new FaceScore();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // The double is rounded to float through its decimal text, so 0.95 becomes 0.95f.
            faceScore.score = BigDecimal.valueOf(jsonObject.getDouble("score")).floatValue();
        } catch (Exception e) {
            // 解析error
            faceScore = null;
        }
        return faceScore;
    }

    @Override
    public JSONObject toJson() {
        JSONObject out = new JSONObject();
        try {
            // A NaN or infinite score makes put throw. The exception is only printed, and an empty
            // object is returned.
            out.put("score", score);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }


    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }
}
