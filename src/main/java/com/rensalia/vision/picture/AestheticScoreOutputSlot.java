package com.rensalia.vision.picture;

import com.rensalia.common.protocol.image.AestheticsScore;
import com.rensalia.vision.common.FrameOutputSlot;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 美学评价输出
 */
public class AestheticScoreOutputSlot extends FrameOutputSlot {
    /**
     * 获取评分
     */
    public float getScore() {
        // On a missing "aesthetics" key or a parse error this stays null, and the score is 0.
        AestheticsScore score = null;
        JSONObject jsonObject = getJSONResult();
        try {
            // getString throws JSONException when the key is absent.
            String value = jsonObject.getString("aesthetics");
            score = AestheticsScore.fromJson(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return score == null ? 0.0f : score.getScore();
    }

}
