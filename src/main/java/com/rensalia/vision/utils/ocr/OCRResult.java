/*
 * Gson-mapped OCR output: a list of recognized items plus the rotation degree of the captured
 * image. Each OCRItem carries its text, a bounding box and the float array probility. The
 * SerializedName strings fix the JSON keys, so renaming the Java fields leaves the JSON unchanged,
 * but editing an annotation string breaks the mapping.
 */
package com.rensalia.vision.utils.ocr;

import vision.common.BoundingBox;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * OCR return result
 */
public class OCRResult {
    /**
     * Starts as an empty, non-null list, so addOCRItem works on a new instance.
     */
    @SerializedName("ocrItemList")
    public List<OCRItem> ocrItemList = new ArrayList<OCRItem>();  //识别出来的字符及其边框位置及置信度
    @SerializedName("degree")
    public int degree; //rotation angle of the captured image

    public OCRResult() {
    }

    /**
     * Appends in call order; duplicates and nulls are kept.
     */
    public void addOCRItem(OCRItem ocrItem) {
        this.ocrItemList.add(ocrItem);
    }

    public static class OCRItem {
        @SerializedName("text")
        public String text;

        @SerializedName("boundingBox")
        public BoundingBox boundingBox; //字符边框位置
        /**
         * The JSON key is spelled exactly as written here and must match the producer's output.
         */
        @SerializedName("probility")
        public float[] probility;

        public OCRItem() {
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setBoundingBox(BoundingBox boundingBox) {
            this.boundingBox = boundingBox;
        }

        public void setProbility(float[] probility) {
            this.probility = probility;
        }

        public String getText() {
            return text;
        }

        public BoundingBox getBoundingBox() {
            return boundingBox;
        }

        public float[] getProbility() {
            return probility;
        }
    }
}
