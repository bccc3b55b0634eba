/*
 * Audio scene result made of a float feature vector plus a scene type, read from and written to
 * JSON of the form {"feature": [...], "scenes": id}.
 */
package com.rensalia.common.protocol.audio;

import com.rensalia.common.protocol.ValueType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioScenes implements ValueType {
    public List<Float> feature = new ArrayList<>();

    public SceneType scenes;

    public AudioScenes() {
    }

    public AudioScenes(List<Float> feature, SceneType scenes) {
        // Stores the caller's list itself rather than a copy, so later edits to that list show up
        // here.
        this.feature = feature;
        this.scenes = scenes;
    }

    /**
     * Any parse failure, such as a missing key or a non-numeric entry, returns null instead of
     * throwing.
     */
    public static AudioScenes fromJson(String json) {
        try {
            AudioScenes audioScenes = new AudioScenes();
            JSONObject jsonObject = new JSONObject(json);
            JSONArray arrayFeature = jsonObject.getJSONArray("feature");
            for (int i = 0; i < arrayFeature.length(); i++) {
                double featureDataDouble = arrayFeature.getDouble(i);
                // Each double goes through BigDecimal.valueOf, which works from the double's
                // shortest decimal string, before it is narrowed to float.
                BigDecimal bigDecimal = BigDecimal.valueOf(featureDataDouble);
                audioScenes.feature.add(bigDecimal.floatValue());
            }
            int sceneId = jsonObject.getInt("scenes");
            // Ids with no matching constant map to SceneType.UNKNOWN rather than failing, e.g. 1
            // gives HOME and 99 gives UNKNOWN.
            audioScenes.scenes = SceneType.find(sceneId);
            return audioScenes;
        } catch (Exception exception) {
            return null;
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject dumpJson = new JSONObject();
        try {
            JSONArray featureJsonArray = new JSONArray();
            for (int i = 0; i < feature.size(); i++) {
                featureJsonArray.put(feature.get(i));
            }
            dumpJson.put("feature", featureJsonArray);
            // scenes must be set before this call, because only JSONException is caught here.
            dumpJson.put("scenes", scenes.value());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dumpJson;
    }


    public List<Float> getFeature() {
        return feature;
    }

    public void setFeature(List<Float> feature) {
        this.feature = feature;
    }

    public SceneType getScenes() {
        return scenes;
    }

    public void setScenes(SceneType scenes) {
        this.scenes = scenes;
    }
}
