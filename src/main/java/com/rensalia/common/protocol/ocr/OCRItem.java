/*
 * Parses one recognised text and its box corners from JSON, and writes them back in the same
 * shape: an array "boundingBox" of point objects and a string "text".
 */
package com.rensalia.common.protocol.ocr;

import com.rensalia.common.protocol.ValueType;
import com.rensalia.common.protocol.types.Point;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One recognised text with the corner points of its box.
 */
public class OCRItem implements ValueType {

    public List<Point> boundingBox = new ArrayList<>();
    public String text;

    public static OCRItem fromJson(String jsonStr) {
        OCRItem ocrItem = new OCRItem();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray jsonArray = jsonObject.getJSONArray("boundingBox");
            for (int i = 0; i < jsonArray.length(); ++i) {
                // getString hands each array element back as JSON text for Point.fromJson. A point
                // that fails to parse gives null, requireNonNull turns that into an exception, and
                // the catch then sets the whole item to null.
                ocrItem.boundingBox.add(Objects.requireNonNull(Point.fromJson(jsonArray.getString(i))));
            }
            // Read after the corners, so a missing "text" also makes the item null even when every
            // point parsed.
            ocrItem.text = jsonObject.getString("text");
        } catch (Exception e) {
            // 解析error
            ocrItem = null;
        }
        return ocrItem;
    }

    @Override
    public JSONObject toJson() {
        JSONObject out = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < boundingBox.size(); ++i) {
                jsonArray.put(boundingBox.get(i).toJson());
            }
            out.put("boundingBox", jsonArray);
            out.put("text", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }

    public List<Point> getBoundingBox() {
        return boundingBox;
    }

    public String getText() {
        return text;
    }
}
