/*
 * Subclass of FrameInputSlot that carries one extra Bitmap, kept in a public field that the setter
 * and getter read and write directly, with no null check.
 */
package com.rensalia.vision.picture;

import android.graphics.Bitmap;

import com.rensalia.vision.common.FrameInputSlot;

public class SkyReplaceInputSlot extends FrameInputSlot {
    public Bitmap skyBitmap;
    public SkyReplaceInputSlot() {
        super();

    }
    public void setSkyBitmap(Bitmap skyBitmap) {
        this.skyBitmap = skyBitmap;
    }

    public Bitmap getSkyBitmap() {
        return skyBitmap;
    }
}
