/*
 * Declares two hooks, one called on service connection and one on disconnection.
 */
package com.rensalia.vision.common;

public interface ConnectionCallback {
	
	public void onServiceConnect();
	
	public void onServiceDisconnect();
}
