/*
 * Describes one detected hand: its id, a GestureType label, a bounding box, landmarks and a score.
 * fromJson reads the label as an int and maps it with GestureType.find. It passes the box and
 * landmarks to Rect2Pt and GestureLandmark, and returns null if any part fails. toJson writes the
 * label back as its int code and nests the JSON of the other objects.
 */
package com.rensalia.common.protocol.gesture;

import com.rensalia.common.protocol.ValueType;
import com.rensalia.common.protocol.types.Rect2Pt;

import java.math.BigDecimal;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class GestureResult implements ValueType {

    public Integer handId;
    public GestureType label;
    public Rect2Pt boundingBox;
    public GestureLandmark landmark;
    public Float handScore;

    public GestureResult(Integer handId, GestureType label, Rect2Pt boundingBox, GestureLandmark landmark, Float handScore) {
        this.handId = handId;
        this.label = label;
        this.boundingBox = boundingBox;
        this.landmark = landmark;
        this.handScore = handScore;
    }

    public GestureResult() {

    }

    public static GestureResult fromJson(String jsonStr) {
        GestureResult gestureResult = new GestureResult();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            gestureResult.handId = jsonObject.getInt("handId");
            // find never returns null. A code not listed in GestureType, such as 9, becomes
            // UNKNOWN, which toJson later writes back as -1.
            gestureResult.label = GestureType.find(jsonObject.getInt("label"));
            // The nested objects are parsed again from their text. requireNonNull turns a failed
            // nested parse into an exception, so the whole hand is discarded.
            gestureResult.boundingBox = Objects.requireNonNull(Rect2Pt.fromJson(jsonObject.getJSONObject("boundingBox").toString()));
            gestureResult.landmark = Objects.requireNonNull(GestureLandmark.fromJson(jsonObject.getJSONObject("landmark").toString()));
            gestureResult.handScore = BigDecimal.valueOf(jsonObject.getDouble("handScore")).floatValue();
        } catch (Exception e) {
            // 解析error
            gestureResult = null;
        }
        return gestureResult;
    }

    @Override
    public JSONObject toJson() {
        JSONObject out = new JSONObject();
        try {
            out.put("handId", handId);
            // label, boundingBox and landmark must be non-null. A NullPointerException here is not
            // caught by the JSONException handler and leaves the method.
            out.put("label", label.value());
            out.put("boundingBox", boundingBox.toJson());
            out.put("landmark", landmark.toJson());
            out.put("handScore", handScore);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }

    public Integer getHandId() {
        return handId;
    }

    public void setHandId(Integer handId) {
        this.handId = handId;
    }

    public GestureType getLabel() {
        return label;
    }

    public void setLabel(GestureType label) {
        this.label = label;
    }

    public Rect2Pt getBoundingBox() {
        return boundingBox;
    }

    public void setBoundingBox(Rect2Pt boundingBox) {
        this.boundingBox = boundingBox;
    }

    public GestureLandmark getLandmark() {
        return landmark;
    }

    public void setLandmark(GestureLandmark landmark) {
        this.landmark = landmark;
    }

    public Float getHandScore() {
        return handScore;
    }

    public void setHandScore(Float handScore) {
        this.handScore = handScore;
    }
}
