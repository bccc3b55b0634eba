/*
 * Pairs a bitmap with an integer result code. The sole constructor sets both fields, so the -1
 * initializer on mResultCode is always overwritten. Both fields are public and can also be changed
 * directly.
 */
package com.rensalia.vision.utils.image;

import android.graphics.Bitmap;

/**
 * Holds a returned image and its result code
 */
public class ImageResult {
    public Bitmap mBitmap;

    public int mResultCode = -1;

    public ImageResult(Bitmap bitmap, int code) {
        this.mBitmap = bitmap;
        this.mResultCode = code;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    public void setResultCode(int code) {
        this.mResultCode = code;
    }
}
