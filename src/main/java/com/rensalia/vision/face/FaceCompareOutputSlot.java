package com.rensalia.vision.face;

import face.engine.FaceCompareDetector;

import com.rensalia.common.protocol.face.FaceResultList;
import com.rensalia.vision.utils.common.CVLog;

import org.json.JSONObject;

/**
 * Face output for a comparison; the target result lives in this slot and the reference result in
 * refSlot.
 */
public class FaceCompareOutputSlot extends FaceOutputSlot{
	
	public FaceOutputSlot refSlot = new FaceOutputSlot();
	
	/**
	 * Compares only the first face of each list, so extra faces are ignored. Returns 0 when either
	 * list is empty, or null from bad JSON.
	 */
	public float getSimilarityScore()
	{
		FaceResultList list = getFaceList();
		if(list == null || list.getFaceResultList().size() == 0)
		{
			CVLog.d("FaceCompareOutputSlot", "target face list empty");
			return 0.0f;
		}
		
		FaceResultList refList = getRefFaceList();
		if(refList == null || refList.getFaceResultList().size() == 0)
		{
			CVLog.d("FaceCompareOutputSlot", "refer face list empty");
			return 0.0f;
		}
		
		return FaceCompareDetector.compareFeatures(list.getFaceResultList().get(0).getFaceFeature(), refList.getFaceResultList().get(0).getFaceFeature());
	}
	
	public void setRefResult(JSONObject result)
	{
		refSlot.setJSONResult(result);
	}
	
	public FaceResultList getRefFaceList()
	{
		return refSlot.getFaceList();
	}
}
