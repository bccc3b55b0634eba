/*
 * Gesture output slot that reads the JSON result held by FrameOutputSlot, takes the string stored
 * under the "hands" key and turns it into a GestureResultList through GestureResultList.fromJson.
 */
package com.rensalia.vision.gesture;

import com.rensalia.common.protocol.gesture.GestureResultList;
import com.rensalia.vision.common.FrameOutputSlot;

import org.json.JSONException;
import org.json.JSONObject;

public class HandOutputSlot extends FrameOutputSlot {
    /**
     * 获取手势识别结果
     */
    public GestureResultList getHandList() {
        // Stays null when getString throws JSONException, for example on a missing "hands" key;
        // the exception is printed and swallowed.
        GestureResultList handList = null;
        JSONObject jsonObject = getJSONResult();
        try {
            String hands = jsonObject.getString("hands");
            handList = GestureResultList.fromJson(hands);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return handList;
    }
}
