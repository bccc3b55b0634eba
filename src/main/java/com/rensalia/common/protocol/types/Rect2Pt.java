/*
 * An axis-aligned box kept as two corners, xmin/ymin and xmax/ymax, read from and written to a
 * JSON object with those four keys. Face and hand results carry their bounding boxes in it.
 */
package com.rensalia.common.protocol.types;

import com.rensalia.common.protocol.ValueType;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A rectangle given by its two corners.
 */
public class Rect2Pt implements ValueType {

    public Float xmin;
    public Float ymin;
    public Float xmax;
    public Float ymax;

    public static Rect2Pt fromJson(String jsonStr) {
        Rect2Pt rect2Pt = new Rect2Pt();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            rect2Pt.xmin = BigDecimal.valueOf(jsonObject.getDouble("xmin")).floatValue();
            rect2Pt.ymin = BigDecimal.valueOf(jsonObject.getDouble("ymin")).floatValue();
            rect2Pt.xmax = BigDecimal.valueOf(jsonObject.getDouble("xmax")).floatValue();
            // All four keys are needed: {"xmin":0} alone yields null, as ResultRulesTest checks.
            // Nothing here orders the corners, so a box with xmin above xmax parses as given.
            rect2Pt.ymax = BigDecimal.valueOf(jsonObject.getDouble("ymax")).floatValue();
        } catch (Exception e) {
            // 解析error
            rect2Pt = null;
        }
        return rect2Pt;
    }

    @Override
    public JSONObject toJson() {
        JSONObject out = new JSONObject();
        try {
            // Values go in as the Floats they are. A null field drops its key, and a NaN field
            // makes put throw, which leaves every later key out.
            out.put("xmin", xmin);
            out.put("ymin", ymin);
            out.put("xmax", xmax);
            out.put("ymax", ymax);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }

    public Float getXmin() {
        return xmin;
    }

    public void setXmin(Float xmin) {
        this.xmin = xmin;
    }

    public Float getYmin() {
        return ymin;
    }

    public void setYmin(Float ymin) {
        this.ymin = ymin;
    }

    public Float getXmax() {
        return xmax;
    }

    public void setXmax(Float xmax) {
        this.xmax = xmax;
    }

    public Float getYmax() {
        return ymax;
    }

    public void setYmax(Float ymax) {
        this.ymax = ymax;
    }
}
