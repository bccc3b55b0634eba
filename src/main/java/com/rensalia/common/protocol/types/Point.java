/*
 * A 2D point of two Floats that maps to and from a JSON object with keys "x" and "y"; OCRItem
 * builds its box corners from it.
 */
package com.rensalia.common.protocol.types;

import com.rensalia.common.protocol.ValueType;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class Point implements ValueType {

    public Float x;
    public Float y;

    public static Point fromJson(String jsonStr) {
        Point point = new Point();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            point.x = BigDecimal.valueOf(jsonObject.getDouble("x")).floatValue();
            // Both keys are required. If either is missing or not numeric, the catch returns null
            // instead of a half-filled point.
            point.y = BigDecimal.valueOf(jsonObject.getDouble("y")).floatValue();
        } catch (Exception e) {
            // 解析error
            point = null;
        }
        return point;
    }

    @Override
    public JSONObject toJson() {
        JSONObject out = new JSONObject();
        try {
            // A null coordinate is left out of the object, and fromJson would then refuse that
            // object.
            out.put("x", x);
            out.put("y", y);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }

    public Float getX() {
        return x;
    }

    public void setX(Float x) {
        this.x = x;
    }

    public Float getY() {
        return y;
    }

    public void setY(Float y) {
        this.y = y;
    }
}
