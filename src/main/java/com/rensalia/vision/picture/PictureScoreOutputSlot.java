package com.rensalia.vision.picture;

import com.rensalia.common.protocol.image.PictureQualityScore;
import com.rensalia.vision.common.FrameOutputSlot;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 质量评分输出
 */
public class PictureScoreOutputSlot extends FrameOutputSlot {
    /**
     * 获取质量评分
     */
    public float getScore() {
        // On a missing "pictureQuality" key or a parse error this stays null, and the score is 0.
        PictureQualityScore score = null;
        JSONObject jsonObject = getJSONResult();

        try {
            // getString throws JSONException when the key is absent.
            String value = jsonObject.getString("pictureQuality");
            score = PictureQualityScore.fromJson(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return score == null ? 0.0f : score.getScore();
    }
}
