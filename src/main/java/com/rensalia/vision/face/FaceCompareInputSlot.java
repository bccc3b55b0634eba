/*
 * Adds a reference Bitmap beside the inherited target bitmap, with plain accessors.
 */
package com.rensalia.vision.face;

import android.graphics.Bitmap;

public class FaceCompareInputSlot extends FaceInputSlot {
	
	public Bitmap refBitmap;
	
	public void setRefBitmap(Bitmap b)
	{
		this.refBitmap = b;
	}
	
	public Bitmap getRefBitmap()
	{
		return this.refBitmap;
	}
}
