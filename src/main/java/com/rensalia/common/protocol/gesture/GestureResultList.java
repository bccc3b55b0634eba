/*
 * Wraps a list of GestureResult entries under the JSON key "list". fromJson parses each array
 * element through GestureResult.fromJson and returns null if any of them fails. toJson writes each
 * entry's JSON object into the array.
 */
package com.rensalia.common.protocol.gesture;

import com.rensalia.common.protocol.ValueType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GestureResultList implements ValueType {

    public List<GestureResult> list = new ArrayList<>();

    public GestureResultList() {

    }

    public GestureResultList(List<GestureResult> list) {
        this.list = list;
    }

    public static GestureResultList fromJson(String jsonStr) {
        GestureResultList out = new GestureResultList();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); ++i) {
                // Elements are read as strings and parsed again. requireNonNull makes one bad hand
                // abort the whole list instead of adding a null.
                out.list.add(Objects.requireNonNull(GestureResult.fromJson(jsonArray.getString(i))));
            }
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
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < list.size(); ++i) {
                // Each entry must be non-null, because its toJson is called directly.
                jsonArray.put(list.get(i).toJson());
            }
            out.put("list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }

    public List<GestureResult> getList() {
        return list;
    }

    public void setList(List<GestureResult> list) {
        this.list = list;
    }
}
