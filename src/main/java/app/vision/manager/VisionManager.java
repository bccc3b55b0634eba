/*
 * Keeps one process-wide binding to the remote vision service and hands its IVisionService proxy
 * to callers such as VisionUnit. connect stores the application context and callback, then either
 * reports an existing connection at once or binds; the ServiceConnection sets service and links a
 * DeathRecipient to it. When the remote process dies, binderDied clears service and posts a
 * message to ReconnectHandler. That handler's background thread rebinds once a second and
 * re-publishes the registered client's authentication until the service is back or the attempt
 * limit is reached.
 */
package app.vision.manager;

import app.vision.unit.AuthCallback;
import app.vision.unit.VisionUnit;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.rensalia.vision.IVisionService;
import com.rensalia.vision.common.ConnectionCallback;
import com.rensalia.vision.utils.common.CVLog;

import java.lang.ref.WeakReference;

/**
 * This class connects the system AI service and loads the detection engine,
 * you can get the system AI service by calling this class and operate the detection engine interface.
 */
public class VisionManager {
  private String TAG = "VisionManager";
  public static ConnectionCallback connectionCallback= null;
  public static AuthCallback authCallback = null;
  public IVisionService service;
  public ServiceConnection serviceConnection;
  public IBinder.DeathRecipient deathRecipient;
  public Context context;
  public boolean bound;

  public static void setAuthCallback(AuthCallback authCallback){
    VisionManager.authCallback = authCallback;
  }
  /**
   * Double-checked locking; the volatile instance field makes the fully built object visible to
   * threads that skip the lock.
   */
  public static final VisionManager getInstance() {
    if (instance == null) {
      synchronized (VisionManager.class) {
        if (instance == null) {
          instance = new VisionManager();
        }
      }
    }
    return instance;

  }

  public static volatile VisionManager instance = null;



  /**
   * The returned value is discarded, so this only makes the remote call; it throws
   * NullPointerException when service is null.
   */
  public void getVersionInfo() throws RemoteException {
    CVLog.d(TAG, "getVersionInfo");
    service.getVersionInfo();
  }



  /**
   * Unbinds also a bind that has not completed or whose service died. Clears connectionCallback,
   * which is static, so a later connect must supply the callback again.
   */
  public synchronized void disconnect() {
    if (bound) {
      context.unbindService(serviceConnection);
      if (service != null) {
        ((IInterface) service).asBinder().unlinkToDeath(deathRecipient, 0);
      }
      bound = false;
      connectionCallback = null;
      service = null;
    }
  }

  public synchronized void connect(Context mContext, ConnectionCallback callback) {
    // The manager outlives its callers, so it keeps the application context rather than an
    // Activity or Service context passed in.
    if (!(mContext instanceof Application)) {
      mContext = mContext.getApplicationContext();
    }

    CVLog.d(TAG, "init");

    context = mContext;
    connectionCallback = callback;

    // An existing proxy is reported through the callback at once and synchronously, with no new
    // bind; otherwise the callback fires later from onServiceConnected.
    if( service != null){
      CVLog.e(TAG, "init notifyServiceIsConnected");

      if (connectionCallback != null) {
        connectionCallback.onServiceConnect();
      }
    }else {
      CVLog.e(TAG, "init connectBinderService");

      bindVisionService();
    }

  }

  public final synchronized void bindVisionService() {
    Intent intent = new Intent();
    ComponentName componentName = new ComponentName("com.rensalia.core", "com.rensalia.vision.VisionService");

    intent.setComponent(componentName);
    CVLog.d(TAG, "this.mContext.getPackageName() " + context.getPackageName() + " / intent " + intent);
    // Binds the service in package "com.rensalia.core". The result comes back through
    // serviceConnection, which sets service.
    this.context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    // bound records that a bind was requested, not that it succeeded, because the result of
    // bindService is not checked.
    bound = true;
  }


  /**
   * Built in a field initializer with the no-argument Handler constructor, so it attaches to the
   * Looper of the thread that creates the manager, and handleMessage runs on that thread.
   */
  public final Handler reconnectHandler = new ReconnectHandler(this);

  /**
   * Class representing the reconnect handler of the vision service.
   */
  public static class ReconnectHandler extends Handler {
    /**
     * Message id matched in handleMessage; the next two constants cap rebinding at five rounds
     * spaced one second apart.
     */
    private static final int MSG_RECONNECT = 1100;
    private static final int MAX_RECONNECT_COUNT = 5;
    private static final int WAIT_FOR_RECONNECT_TIMEOUT_MS = 1000;

    public static int reconnectCount = 0;
    /**
     * Held weakly so a pending message does not keep the manager alive; handleMessage drops the
     * message once the manager is collected.
     */
    public final WeakReference<VisionManager> managerRef;
    public ReconnectHandler(VisionManager manager) {
      this.managerRef = new WeakReference<>(manager);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
      if(this.managerRef.get() != null){
        switch (msg.what) {
          case MSG_RECONNECT:
            startReconnect();
            break;
          default:
            break;
        }
      }
    }

    public final void startReconnect() {
      // Rebinding runs on a new thread because it sleeps between attempts and must not block the
      // handler's Looper.
      new Thread(()->{
        // The loop ends as soon as onServiceConnected has set service again; each round waits
        // first, so the first rebind comes about one second after the death.
        while (reconnectCount < MAX_RECONNECT_COUNT && managerRef.get().service == null) {
          try {
            Thread.sleep(WAIT_FOR_RECONNECT_TIMEOUT_MS);
            // The stored callback is cast to VisionUnit.AuthAdapter, the type VisionUnit
            // registers, to reach its client.
            if(authCallback != null)
              ((VisionUnit.AuthAdapter) authCallback).client.rePublishAuthentication();
           managerRef.get().bindVisionService();
           reconnectCount++;
          } catch (InterruptedException e) {
            e.printStackTrace();
            // An interrupt ends the attempts without another rebind.
            break;
          }
        }
      }).start();
      reconnectCount = 0;
    }

  }

  /**
   * binderDied runs on a binder thread, not the handler's thread, so it only posts a message and
   * leaves the rebinding to the handler.
   */
  private IBinder.DeathRecipient deathRecipient() {
    return new IBinder.DeathRecipient() {
      @Override
      public void binderDied() {
        CVLog.e(TAG, "binderDied");
        ((IInterface) service).asBinder().unlinkToDeath(deathRecipient, 0);
        // Clearing service makes connect rebind and makes prepareEngine report a disconnected
        // service; bound and connectionCallback are left as they were.
        service = null;
        Message message = Message.obtain();
        message.what = ReconnectHandler.MSG_RECONNECT;
        reconnectHandler.sendMessage(message);
      }
    };
  }

  private ServiceConnection serviceConnection() {
    return new ServiceConnection() {
      // Only notifies the callback; service is cleared by binderDied, not here.
      @Override
      public void onServiceDisconnected(ComponentName componentName) {
        if (connectionCallback != null) {
          connectionCallback.onServiceDisconnect();
        }


        CVLog.d(TAG, "service disconnected" + componentName);
      }
      @Override
      public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        CVLog.d(TAG, "Vision service connected!");
        service = IVisionService.Stub.asInterface(iBinder);
        // Linking lets binderDied fire when the remote process dies; a failed link is only logged,
        // and the callback is still told the service is connected.
        try {
          ((IInterface) service).asBinder().linkToDeath(deathRecipient, 0);
        } catch (RemoteException e) {
          CVLog.e(TAG, "Link to death error." + e.getMessage());
        }

        if (connectionCallback != null) {
          connectionCallback.onServiceConnect();
        }
      }
    };
  }

  public VisionManager() {
    // Each object is created once, so the same ServiceConnection reaches bindService and
    // unbindService and the same DeathRecipient reaches linkToDeath and unlinkToDeath, as Android
    // needs for matching pairs.
    this.serviceConnection = this.serviceConnection();
    this.deathRecipient = this.deathRecipient();
  }

}
