/*
 * Subclass of FrameInputSlot that adds nothing; its constructor only calls super().
 */
package com.rensalia.vision.ocr;

import com.rensalia.vision.common.FrameInputSlot;

public class OCRInputSlot extends FrameInputSlot {
    public OCRInputSlot() {
        super();
    }
}
