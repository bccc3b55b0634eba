/*
 * Holds a face feature vector of integers plus a score and a validity flag, and converts it to and
 * from a JSON object with the keys "feat", "score" and "valid". fromJson builds a fresh instance
 * and returns null if any of the three keys is missing or cannot be read. toJson writes the same
 * three keys, so its output has the layout fromJson expects.
 */
package com.rensalia.common.protocol.face;

import com.rensalia.common.protocol.ValueType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包含人脸特征的 Proto
 */
public class FaceFeature implements ValueType {

    /**
     * Starts as an empty list so fromJson can append to it. The list-taking constructor and
     * setFeat store the caller's list itself, so later changes to that list show up here.
     */
    public List<Integer> feat = new ArrayList<>();
    public Float score;
    public Boolean valid;

    public FaceFeature() {

    }

    public FaceFeature(List<Integer> feat, Float score, Boolean valid) {
        this.feat = feat;
        this.score = score;
        this.valid = valid;
    }


    public static FaceFeature fromJson(String jsonStr) {
        FaceFeature faceFeature = new FaceFeature();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray jsonArray = jsonObject.getJSONArray("feat");
            for (int i = 0; i < jsonArray.length(); ++i) {
                int value = jsonArray.getInt(i);
                faceFeature.feat.add(value);
            }
            // The double is narrowed to float through its decimal text, so a JSON score of 0.1
            // becomes 0.1f.
            faceFeature.score = BigDecimal.valueOf(jsonObject.getDouble("score")).floatValue();
            faceFeature.valid = jsonObject.getBoolean("valid");
        } catch (Exception e) {
            // 解析error
            faceFeature = null;
        }
        return faceFeature;
    }

    @Override
    public JSONObject toJson() {
        JSONObject out = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < feat.size(); ++i) {
                jsonArray.put(feat.get(i));
            }
            out.put("feat", jsonArray);
            out.put("score", score);
            out.put("valid", valid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }


    public List<Integer> getFeat() {
        return feat;
    }

    public void setFeat(List<Integer> feat) {
        this.feat = feat;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public Boolean getValid() {
        return valid;
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }
}
