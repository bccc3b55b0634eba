/*
 * Defines the binder contract for the vision service and a Proxy that carries each call across
 * processes. A caller gets an IVisionService from Stub.asInterface. That call hands back a
 * same-process implementation directly or wraps the IBinder in a Proxy. Each Proxy method packs an
 * interface token and its arguments into a Parcel, runs a blocking transact with a fixed
 * transaction code, checks the reply for a remote exception, then reads the result. Tasks travel
 * as a presence flag plus a Parcelable, and callbacks travel as binders so the service can reach
 * the client.
 */
package com.rensalia.vision;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.rensalia.core.CommentResult;
import com.rensalia.core.TaskInfo;

public interface IVisionService extends IInterface{
	
    void onSystemNotify(final int category, final int cmdType, final String binder, final byte[] metadata) throws android.os.RemoteException;
    
    String getServerState() throws android.os.RemoteException;
    
    String getVersionInfo() throws android.os.RemoteException;
    
    int getServerError(int id) throws android.os.RemoteException;

    boolean start(int task) throws android.os.RemoteException;
    
    boolean stop(int task) throws android.os.RemoteException;
    
    CommentResult process(TaskInfo task) throws android.os.RemoteException;
    
    boolean processAsync(TaskInfo task, IVisionCallback callback) throws android.os.RemoteException;
    
    String initVideo(String task) throws android.os.RemoteException;
    
    boolean processVideo(TaskInfo task, IVisionCallback callback) throws android.os.RemoteException;
    
    boolean stopVideo() throws android.os.RemoteException;
    
    /**
     * Abstract Binder base that also holds the asInterface factory, the Proxy and the transaction
     * codes the Proxy sends.
     */
    public static abstract class Stub extends Binder implements IVisionService{

        public static IVisionService asInterface(IBinder binder) {
            // A null binder yields null, so callers must check the result before use.
            if (binder == null)
            {
                return null;
            }
            // queryLocalInterface finds an object only for a binder living in this process under
            // this descriptor, the same string every Proxy call writes as its interface token.
            android.os.IInterface imp = binder.queryLocalInterface("com.rensalia.vision.IVisionService");
            // The instanceof check stops a local object of some other interface type from being
            // cast here.
            if (imp != null && imp instanceof IVisionService)
            {
                return (IVisionService)imp;
            }
            // Any other binder, including one from a remote process, is wrapped so that every call
            // is marshalled through transact.
            return new Proxy(binder);
        }
        
		/**
		 * Client-side implementation that turns every interface call into a synchronous transact
		 * on the wrapped binder.
		 */
		public static class Proxy implements IVisionService {
	        
	        /**
	         * Target of all transactions; asBinder returns it so the proxy itself can be written
	         * into a Parcel.
	         */
	        public IBinder remote;
	        
	        public Proxy(IBinder remote) {
	            this.remote = remote;
	        }
	        
	        @Override
	        public IBinder asBinder() {
	            return this.remote;
	        }
	        
	        @Override
			public void onSystemNotify(final int category, final int cmdType, final String binder, final byte[] metadata)
	                throws RemoteException 
	        {	
	        	Parcel _data = Parcel.obtain();
	        	Parcel _reply = Parcel.obtain();
	        	
	            try {
	            	// Arguments follow the token in declaration order, and the receiving side must
	            	// read them back in exactly that order.
	            	_data.writeInterfaceToken("com.rensalia.vision.IVisionService");
	            	_data.writeInt(category);
	                _data.writeInt(cmdType);
	                _data.writeString(binder);
	                _data.writeByteArray(metadata);
	                // Flag 0 makes this a blocking call that waits for the reply, unlike a one-way
	                // transaction.
	                this.remote.transact(TRANSACTION_ON_SYSTEM_NOTIFY, _data, _reply, 0);
	                // Rethrows an exception recorded by the service; it has to be read first
	                // because the exception header precedes any result in the reply.
	                _reply.readException();
	            } finally {
	                // Recycling in finally returns both parcels to the pool even when transact or
	                // readException throws.
	                _reply.recycle();
	                _data.recycle();
	            }
	        }
			
	        @Override
			public String getServerState() throws android.os.RemoteException
			{
				Parcel _data = Parcel.obtain();
	           	Parcel _reply = Parcel.obtain();
	           	 
	            try {
	            	_data.writeInterfaceToken("com.rensalia.vision.IVisionService");
	            	this.remote.transact(TRANSACTION_GET_SERVER_STATE, _data, _reply, 0);
	            	_reply.readException();
	            	// Reached only when readException found no error, so a failed call never tries
	            	// to read a string.
	            	return _reply.readString();
	            }
	            finally
	            {
	            	_reply.recycle();
	            	_data.recycle();
	            }
			}
			
	        @Override
			public String getVersionInfo() throws android.os.RemoteException
	        {
	            Parcel _data = Parcel.obtain();
	            Parcel _reply = Parcel.obtain();
	            try {
	            	_data.writeInterfaceToken("com.rensalia.vision.IVisionService");
	            	this.remote.transact(TRANSACTION_GET_VERSION_INFO, _data, _reply, 0);
	            	_reply.readException();
	            	return _reply.readString();
	            	
	            } finally {
	            	_reply.recycle();
	            	_data.recycle();
	            }
	        }
			
	        @Override
			public int getServerError(int id)  throws android.os.RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				
				try
				{
					_data.writeInterfaceToken("com.rensalia.vision.IVisionService");
					_data.writeInt(id);
					this.remote.transact(TRANSACTION_GET_SERVER_ERROR, _data, _reply, 0);
	            	_reply.readException();
	            	return _reply.readInt();
				}
				finally
				{
					_reply.recycle();
	            	_data.recycle();
				}
			}
			
	        @Override
			public boolean start(int id) throws android.os.RemoteException
			{
				Parcel _data = Parcel.obtain();
			    Parcel _reply = Parcel.obtain();
			    try
			    {
			    	_data.writeInterfaceToken("com.rensalia.vision.IVisionService");
	            	_data.writeInt(id);
	            	
	            	this.remote.transact(TRANSACTION_START, _data, _reply, 0);
	            	_reply.readException();
	            	
	            	// The service answers with an int, and any non-zero value maps to true: 1
	            	// gives true, 0 gives false.
	            	return (_reply.readInt() != 0);
			    }
			    finally
			    {
			    	_reply.recycle();
	            	_data.recycle();
			    }
			}
	
	        @Override
			public boolean stop(int id) throws android.os.RemoteException
			{
				Parcel _data = Parcel.obtain();
			    Parcel _reply = Parcel.obtain();
			    try
			    {
			    	_data.writeInterfaceToken("com.rensalia.vision.IVisionService");
	            	_data.writeInt(id);
	            	this.remote.transact(TRANSACTION_STOP, _data, _reply, 0);
	            	_reply.readException();
	            	return (_reply.readInt() != 0);
			    }
			    finally
			    {
			    	 _reply.recycle();
		             _data.recycle();
			    }
			}
	
	        @Override
			public CommentResult process(TaskInfo task) throws RemoteException{	
				Parcel _data = Parcel.obtain();
		        Parcel _reply = Parcel.obtain();
		        
		        try{
		        	_data.writeInterfaceToken("com.rensalia.vision.IVisionService");
		        	// A leading 1 or 0 tells the receiver whether a task follows, so a null task
		        	// is sent as a bare 0; only task.parcelable goes on the wire, not the TaskInfo
		        	// object itself.
		        	if(task != null)
		        	{
		        		_data.writeInt(1);
		        		_data.writeParcelable(task.parcelable, 0);
		        	}
		        	else{
		        		_data.writeInt(0);
		        	}
		        	
		        	CommentResult result = null;
		        	
		        	this.remote.transact(TRANSACTION_PROCESS, _data, _reply, 0);
		        	
		        	_reply.readException();
		        	
		        	// The reply carries its own presence flag: 0 leaves result null, so process
		        	// returns null; otherwise the CommentResult is rebuilt from the bytes that
		        	// follow.
		        	if (0 != _reply.readInt())
		        	{
		        		result = CommentResult.CREATOR.createFromParcel(_reply);
		        	}
		        	
		        	// A second flag, when non-zero, means the service wrote task data back after
		        	// the result; it is handed to task.readFromParcel so the caller's TaskInfo can
		        	// take in those changes. This read must follow the result read because both
		        	// sit in one reply parcel in order.
		        	if (0 != _reply.readInt())
		        	{
		        		task.readFromParcel(_reply);
		        	}
		        	
		        	return result;
		        }
		        finally
		        {
		        	 _reply.recycle();
		             _data.recycle();
		        }
			}
			
	        @Override
			public String initVideo(String id) throws RemoteException{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
			        try
			        {
			            _data.writeInterfaceToken("com.rensalia.vision.IVisionService");
			            // writeString accepts null and records a null marker that the receiver
			            // reads back as null.
			            _data.writeString(id);
			            this.remote.transact(TRANSACTION_INIT_VIDEO, _data, _reply, 0);
			            _reply.readException();
			            return _reply.readString();
			        }
			    finally{
			            _reply.recycle();
			            _data.recycle();
			        }
			}

	        @Override
	        public boolean processVideo(TaskInfo task, IVisionCallback callback) throws android.os.RemoteException
	        {
	            android.os.Parcel _data = android.os.Parcel.obtain();
	            android.os.Parcel _reply = android.os.Parcel.obtain();
	            
	            try
	            {
	            	_data.writeInterfaceToken("com.rensalia.vision.IVisionService");
	            	// Same presence-flag layout for the task as in process.
	            	if (task != null) {
	                	_data.writeInt(1);
	        			_data.writeParcelable(task.parcelable, 0);
	        		}
	        		else
	        		{
	        			_data.writeInt(0);
	        		}
	            	
	            	// A null callback is still written as a null binder rather than skipped, so
	            	// the receiver always finds the same number of fields.
	            	android.os.IBinder callbackBinder = null;
	            
	            	if (callback != null)
	            	{
	            		// asBinder gives the callback's binder, which lets the service call the
	            		// client across processes.
	            		callbackBinder = callback.asBinder();
	            	}
	            	
	           	    _data.writeStrongBinder(callbackBinder);
	                this.remote.transact(TRANSACTION_PROCESS_VIDEO, _data, _reply, 0);
	                _reply.readException();
	                // No task data is read back here, only an int turned into a boolean.
	                return ( 0 != _reply.readInt() );
	            }
	            finally
	            {
	            	_reply.recycle();
	            	_data.recycle();
	            }
	        }

	        @Override
			public boolean processAsync(TaskInfo task, IVisionCallback callback) throws RemoteException{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
			        try
			        {
			            _data.writeInterfaceToken("com.rensalia.vision.IVisionService");
			            
			            if(task != null){
			            	_data.writeInt(1);
	        				_data.writeParcelable(task.parcelable, 0);
	        			}
			            else
	        			{
	        				_data.writeInt(0);
	        			}
			            
			            // Wire layout matches processVideo exactly: task flag, optional
			            // parcelable, then the callback binder; only the transaction code differs.
			            android.os.IBinder callbackBinder = null;
		            
		            	if (callback != null)
		            	{
		            		callbackBinder = callback.asBinder();
		            	}
		            	
		           	    _data.writeStrongBinder(callbackBinder);
		           	    
		                this.remote.transact(TRANSACTION_PROCESS_ASYNC, _data, _reply, 0);
	
		                _reply.readException();
		                
		                return ( 0 != _reply.readInt() );
			        }
			    finally{
			            _reply.recycle();
			            _data.recycle();
			        }
			}

	        @Override
			public boolean stopVideo() throws RemoteException{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
		        {
		            _data.writeInterfaceToken("com.rensalia.vision.IVisionService");
		            // Only the interface token is sent; the reply holds the success int.
		            this.remote.transact(TRANSACTION_STOP_VIDEO, _data, _reply, 0);
		            _reply.readException();
		            return ( 0 != _reply.readInt() );
		        }
		        finally
		        {
		            _reply.recycle();
		            _data.recycle();
		        }
			}	
		}
        
        /**
         * Codes start at IBinder.FIRST_CALL_TRANSACTION and rise by one through +10; the receiving
         * side dispatches on these numbers, so changing or reordering one sends calls to the wrong
         * method.
         */
        private static final int TRANSACTION_ON_SYSTEM_NOTIFY = IBinder.FIRST_CALL_TRANSACTION + 0;
        
        private static final int TRANSACTION_GET_SERVER_STATE = IBinder.FIRST_CALL_TRANSACTION + 1;
        
        private static final int TRANSACTION_GET_VERSION_INFO = IBinder.FIRST_CALL_TRANSACTION + 2;
        
        private static final int TRANSACTION_GET_SERVER_ERROR = IBinder.FIRST_CALL_TRANSACTION + 3;
        
        private static final int TRANSACTION_START = IBinder.FIRST_CALL_TRANSACTION + 4;
        
        private static final int TRANSACTION_STOP = IBinder.FIRST_CALL_TRANSACTION + 5;
        
        private static final int TRANSACTION_PROCESS = IBinder.FIRST_CALL_TRANSACTION + 6;
        
        private static final int TRANSACTION_INIT_VIDEO = IBinder.FIRST_CALL_TRANSACTION + 7;
        
        private static final int TRANSACTION_PROCESS_VIDEO = IBinder.FIRST_CALL_TRANSACTION + 8;
        
        /**
         * processAsync takes +9 after processVideo's +8 even though the interface declares it
         * earlier, so numbering follows this list, not method order.
         */
        private static final int TRANSACTION_PROCESS_ASYNC = IBinder.FIRST_CALL_TRANSACTION + 9;
        
        private static final int TRANSACTION_STOP_VIDEO = IBinder.FIRST_CALL_TRANSACTION + 10;
    }
}
