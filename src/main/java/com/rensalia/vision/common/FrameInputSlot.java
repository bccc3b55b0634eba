/*
 * Holds one target Bitmap as a frame's input, stored and returned unchanged.
 */
package com.rensalia.vision.common;

import app.vision.unit.VisionListener;

import android.graphics.Bitmap;

public class FrameInputSlot implements VisionListener{
	
	public Bitmap bitmap;
	
	public void setTargetBitmap(Bitmap b)
	{
		this.bitmap = b;
	}
	
	public Bitmap getTargetBitmap()
	{
		return this.bitmap;
	}
}
