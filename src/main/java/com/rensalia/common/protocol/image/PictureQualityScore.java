/*
 * Holds one picture-quality score and maps it to and from a JSON object with the single key
 * "score".
 */
package com.rensalia.common.protocol.image;

import com.rensalia.common.protocol.ValueType;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureQualityScore implements ValueType {

    public Float score;

    public static PictureQualityScore fromJson(String jsonStr) {
        PictureQualityScore out = new PictureQualityScore();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // BigDecimal.valueOf narrows from the double's decimal form, so a stored 0.1 comes
            // back as 0.1f. Any failure, including a missing "score", makes the method return
            // null.
            out.score = BigDecimal.valueOf(jsonObject.getDouble("score")).floatValue();
        } catch (Exception e) {
            // 解析error
            out = null;
        }
        return out;
    }

    @Override
    public JSONObject toJson() {
        JSONObject out = new JSONObject();
        try {
            // A null score leaves the key out, so the result would not parse back.
            out.put("score", score);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }

    public Float getScore() {
        return score;
    }
}
