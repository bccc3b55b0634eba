/*
 * Declares the binder interface the vision service uses to call a client back: results, errors and
 * info, a request ID query, and frame delivery through a ParcelFileDescriptor with a length.
 */
package com.rensalia.vision;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.rensalia.core.CommentResult;
import com.rensalia.core.ErrorResult;
import com.rensalia.core.InfoResult;

public interface IVisionCallback extends IInterface
{
	public void onDetectedResult(CommentResult result) throws android.os.RemoteException;
	
	public void onDetectedError(ErrorResult result) throws android.os.RemoteException;
	
	public void onDetectedInfo(InfoResult result) throws android.os.RemoteException;
	
	public String getRequestID() throws android.os.RemoteException;
	
	public void getFrame(ParcelFileDescriptor fd, int len) throws android.os.RemoteException;
}
