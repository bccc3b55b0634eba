/*
 * Holds one processed frame's output: a JSONObject result and a FrameData. Plain setters and
 * getters store and return each unchanged, and each stays null until set.
 */
package com.rensalia.vision.common;

import app.vision.unit.VisionListener;

import com.rensalia.core.FrameData;

import org.json.JSONObject;

public class FrameOutputSlot implements VisionListener{
	
	public JSONObject result;
	
	public FrameData outFrame;
	
	public JSONObject getJSONResult()
	{
		return result;
	}
	
	public void setJSONResult(JSONObject jsonResult)
	{
		this.result = jsonResult;
	}
	
	public FrameData getOutFrameData()
	{
		return outFrame;
	}
	
	public void setOutFrameData(FrameData frameData)
	{
		this.outFrame = frameData;
	}
}
