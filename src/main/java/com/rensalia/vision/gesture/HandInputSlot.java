/*
 * Subclass of FrameInputSlot that adds nothing; its constructor only calls super().
 */
package com.rensalia.vision.gesture;

import com.rensalia.vision.common.FrameInputSlot;

public class HandInputSlot extends FrameInputSlot {
    public HandInputSlot() {
        super();
    }
}
