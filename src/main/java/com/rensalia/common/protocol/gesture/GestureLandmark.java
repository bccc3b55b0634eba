/*
 * Holds a flat list of float hand landmark values under the JSON key "lmk", in the same layout
 * FaceLandmark uses. fromJson returns null when the key is absent or an element is not numeric.
 * toJson writes the values back in list order.
 */
package com.rensalia.common.protocol.gesture;

import com.rensalia.common.protocol.ValueType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GestureLandmark implements ValueType {
    /**
     * Empty by default so fromJson can append to it. The constructor and setLmk store the caller's
     * list itself.
     */
    public List<Float> lmk = new ArrayList<>();

    public GestureLandmark() {

    }

    public GestureLandmark(List<Float> lmk) {
        this.lmk = lmk;
    }

    public static GestureLandmark fromJson(String jsonStr) {

        GestureLandmark gestureLandmark = new GestureLandmark();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray jsonArray = jsonObject.getJSONArray("lmk");
            for (int i = 0; i < jsonArray.length(); ++i) {
                // Narrowed to float through the double's decimal form; for example, 0.25 stays
                // 0.25f.
                float value = BigDecimal.valueOf(jsonArray.getDouble(i)).floatValue();
                gestureLandmark.lmk.add(value);
            }
        } catch (Exception e) {
            // 解析error
            gestureLandmark = null;
        }
        return gestureLandmark;
    }

    @Override
    public JSONObject toJson() {
        JSONObject out = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < lmk.size(); ++i) {
                jsonArray.put(lmk.get(i));
            }
            out.put("lmk", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }

    public List<Float> getLmk() {
        return lmk;
    }

    public void setLmk(List<Float> lmk) {
        this.lmk = lmk;
    }
}
