/*
 * Wraps any number of FaceResult entries under the JSON key "faceResultList", so several faces can
 * be sent in one object. fromJson parses the array one element at a time through
 * FaceResult.fromJson. If any element fails, the whole list fails and fromJson returns null.
 * toJson writes each entry's own JSON object into the array.
 */
package com.rensalia.common.protocol.face;

import com.rensalia.common.protocol.ValueType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支持一次性传输多张人脸信息
 */
public class FaceResultList implements ValueType {

    public List<FaceResult> faceResultList = new ArrayList<>();

    public FaceResultList() {

    }

    public FaceResultList(List<FaceResult> faceResultList) {
        this.faceResultList = faceResultList;
    }

    public static FaceResultList fromJson(String jsonStr) {
        FaceResultList out = new FaceResultList();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray jsonArray = jsonObject.getJSONArray("faceResultList");
            for (int i = 0; i < jsonArray.length(); ++i) {
                // Each element is read as a string and parsed again. requireNonNull makes one bad
                // face abort the whole list rather than leave a null entry in it.
                out.faceResultList.add(Objects.requireNonNull(FaceResult.fromJson(jsonArray.getString(i))));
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
            for (int i = 0; i < faceResultList.size(); ++i) {
                // Every entry must be non-null, because its toJson is called directly.
                jsonArray.put(faceResultList.get(i).toJson());
            }
            out.put("faceResultList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }

    public List<FaceResult> getFaceResultList() {
        return faceResultList;
    }

    public void setFaceResultList(List<FaceResult> faceResultList) {
        this.faceResultList = faceResultList;
    }
}
