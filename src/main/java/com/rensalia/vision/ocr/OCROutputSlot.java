/*
 * Text-recognition output slot that reads the JSON result held by FrameOutputSlot, takes the
 * string stored under the "ocr" key and turns it into an OCRItemCollection through
 * OCRItemCollection.fromJson.
 */
package com.rensalia.vision.ocr;

import com.rensalia.common.protocol.ocr.OCRItemCollection;
import com.rensalia.vision.common.FrameOutputSlot;

import org.json.JSONException;
import org.json.JSONObject;

public class OCROutputSlot extends FrameOutputSlot {
    /**
     * 获取文字识别结果
     */
    public OCRItemCollection getOCRItemCollection() {
        // Stays null when getString throws JSONException, for example on a missing "ocr" key; the
        // exception is printed and swallowed.
        OCRItemCollection ocrItemCollection = null;
        JSONObject jsonObject = getJSONResult();

        try {
            String ocr = jsonObject.getString("ocr");
            ocrItemCollection = OCRItemCollection.fromJson(ocr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ocrItemCollection;
    }
}
