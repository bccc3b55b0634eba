/*
 * Parses the recognised texts of one picture from JSON under "ocrItemList" and writes them back
 * the same way, one OCRItem object per element.
 */
package com.rensalia.common.protocol.ocr;

import com.rensalia.common.protocol.ValueType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The texts recognised in one picture.
 */
public class OCRItemCollection implements ValueType {

    public List<OCRItem> ocrItemList = new ArrayList<>();

    public static OCRItemCollection fromJson(String jsonStr) {
        OCRItemCollection out = new OCRItemCollection();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray jsonArray = jsonObject.getJSONArray("ocrItemList");
            for (int i = 0; i < jsonArray.length(); ++i) {
                // One bad item makes requireNonNull throw, so the whole collection becomes null
                // rather than a shorter list. Input that is not a JSON object, such as "[]", fails
                // earlier and also gives null.
                out.ocrItemList.add(Objects.requireNonNull(OCRItem.fromJson(jsonArray.getString(i))));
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
            for (int i = 0; i < ocrItemList.size(); ++i) {
                jsonArray.put(ocrItemList.get(i).toJson());
            }
            // An empty list still writes the key with an empty array, and that parses back to an
            // empty collection.
            out.put("ocrItemList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }

    public List<OCRItem> getOrcItemList() {
        return ocrItemList;
    }
}
