/*
 * Parses the "faces" string of the stored JSON result into a FaceResultList. A missing key or bad
 * JSON throws JSONException, which is printed, and the method then returns null.
 */
package com.rensalia.vision.face;

import com.rensalia.common.protocol.face.FaceResultList;
import com.rensalia.vision.common.FrameOutputSlot;

import org.json.JSONException;

public class FaceOutputSlot extends FrameOutputSlot{
	public FaceOutputSlot()
	{
		
	}
	
	public FaceResultList getFaceList()
	{
		FaceResultList list = null;
		try {
			list = FaceResultList.fromJson(getJSONResult().getString("faces"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return list;
	}
}
