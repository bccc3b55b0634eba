/*
 * Holds a flat list of float landmark values under the JSON key "lmk" and converts it to and from
 * a JSON object. fromJson yields null when "lmk" is absent or holds an element that cannot be read
 * as a number. toJson writes the values back in list order.
 */
package com.rensalia.common.protocol.face;

import com.rensalia.common.protocol.ValueType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceLandmark implements ValueType {

    /**
     * Empty by default so fromJson can append to it. The constructor and setLmk keep the caller's
     * list rather than a copy.
     */
    public List<Float> lmk = new ArrayList<>();

    public FaceLandmark() {

    }

    public FaceLandmark(List<Float> lmk) {
        this.lmk = lmk;
    }

    public static FaceLandmark fromJson(String jsonStr) {

        FaceLandmark faceLandmark = new FaceLandmark();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray jsonArray = jsonObject.getJSONArray("lmk");
            for (int i = 0; i < jsonArray.length(); ++i) {
                // Each element is read as a double and narrowed to float through its decimal form;
                // for example, 12.5 becomes 12.5f.
                float value = BigDecimal.valueOf(jsonArray.getDouble(i)).floatValue();
                faceLandmark.lmk.add(value);
            }
        } catch (Exception e) {
            // 解析error
            faceLandmark = null;
        }
        return faceLandmark;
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
