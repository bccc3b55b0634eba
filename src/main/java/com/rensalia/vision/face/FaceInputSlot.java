/*
 * Face input slot adding nothing to FrameInputSlot beyond an empty constructor.
 */
package com.rensalia.vision.face;

import com.rensalia.vision.common.FrameInputSlot;

public class FaceInputSlot extends FrameInputSlot {

	public FaceInputSlot()
	{
		
	}
}
