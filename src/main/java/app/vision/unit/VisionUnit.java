/*
 * Base client for one detection engine type. init connects the shared VisionManager, and start
 * copies the manager's service proxy and asks the service to start this engine type. detect sends
 * a TaskInfo and parses the JSON reply, and stop asks the service to stop the engine. Failures
 * come back as integer codes and are also stored in a per-unit VisionError, and resolveServerError
 * prefers the service's own error for the engine. init must run, and its connection callback
 * should have fired, before start; otherwise start reports a disconnected service.
 */
package app.vision.unit;

import app.vision.engine.common.EngineStatus;
import vision.common.LatencyTracker;

import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;

import app.vision.manager.VisionManager;

import com.rensalia.core.CommentResult;
import com.rensalia.core.TaskInfo;
import com.rensalia.vision.IVisionService;
import com.rensalia.vision.common.ConnectionCallback;
import com.rensalia.vision.utils.common.CVLog;
import com.coloros.ocs.ai.cv.CVUnitClient;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * Base implements of vision algorithm. The subclass inherits the base implementation to load the
 * detection engine and runs the detection task.
 */
public abstract class VisionUnit extends CVUnitClient {

    private static final String TAG = "RensaLiaServer-VisionUnit";

    /* Shared connection to the vision service. */
    public static VisionManager manager;

    /**
     * Written by start, stop, detect and resolveServerError; since setCode ignores calls once a
     * code is set, it holds the first failure this unit saw.
     */
    public VisionError error = new VisionError();

    /* Service taken from the manager when the engine is prepared. */
    public IVisionService service = null;


    /**
     * Creates the unit and registers it so its authentication can be renewed on reconnect.
     *
     * @param context The context.
     */
    public VisionUnit(Context context) {

        super(context);
        CVLog.d(TAG, "task start TAG");

        // The callback is static in VisionManager, so each new unit replaces the previous one and
        // only the newest unit's client is re-authenticated on reconnect.
        VisionManager.setAuthCallback(new AuthAdapter(this));

    }

    public static void init(Context context, ConnectionCallback callback) {
        // With a null context nothing is connected and manager keeps its earlier value, which is
        // null if init never succeeded.
        if (context == null) {
            CVLog.e(TAG, "init context is null ");
            return;
        }

        CVLog.d(TAG, "init");
        manager = VisionManager.getInstance();
        // connect may return before the bind completes; callback.onServiceConnect signals when
        // manager.service is ready.
        manager.connect(context, callback);
    }

    /**
     * Returns the service's error for this engine, or the locally recorded one if the service reports none.
     */
    public int resolveServerError() {
        int code;
        int type = getEngineType();
        try {
            code = service.getServerError(type);
        } catch (RemoteException remoteException) {
            code = 3002;
            error.setCode(code);
            return error.code;
        } catch (NullPointerException e) {
            // Example: a null service throws here and setCode(3001) runs, but if error.code
            // already held 1004 that call is ignored and 1004 is returned.
            code = 3001;
            error.setCode(code);
            return error.code;
        }
        // A nonzero code from the service is returned without being stored in error.
        if (code != 0) {
            return code;
        } else {
            return error.code;
        }

    }

    @Override
    public int start() {
        if (!checkPermisson()) {
            // 1005 is the code getCodeName names ERR_AUTH_NOT_PASSED.
            return 1005;
        }
        int engineType = this.getEngineType();

        // BEGIN and END bracket prepareEngine, also when it throws a RemoteException.
        LatencyTracker.instance.recordEvent(engineType,LatencyTracker.TYPE_LOAD,LatencyTracker.KEY_BEGIN);
        try {
            EngineStatus status = this.prepareEngine();
            LatencyTracker.instance.recordEvent(engineType,LatencyTracker.TYPE_LOAD,LatencyTracker.KEY_END);
            if (EngineStatus.STATUS_OK == status) {

                return 0;
            } else {
                // Non-OK statuses are turned into codes by their ordinal in statusToErrorCode.
                int i = statusToErrorCode(status);
                CVLog.e(TAG, "loadModel prepare failed error = " + i);
                return i;
            }
        } catch (RemoteException remoteException) {

            LatencyTracker.instance.recordEvent(engineType,LatencyTracker.TYPE_LOAD,LatencyTracker.KEY_END);
            CVLog.e(TAG, "loadModel " + remoteException.getMessage());

            // A RemoteException here comes from service.start inside prepareEngine; it is recorded
            // and returned as 4002, named ERR_MODEL_LOAD_FAILED.
            error.setCode(4002);
            return 4002;
        }
    }

    /**
     * Unload the model.
     *
     * @return 0 represent success and non-zero represent unsuccessful.
     */
    @Override
    public int stop() {
        if (!checkPermisson()) {
            return 1005;
        }
        try {
            // releaseEngine uses the proxy captured by the last prepareEngine, so a stop before
            // any start finds it null and gets the disconnected status.
            EngineStatus status = this.releaseEngine();

            if (EngineStatus.STATUS_OK == status) {

                return 0;
            } else {
                int i = statusToErrorCode(status);
                CVLog.e(TAG, "unloadModel release failed error = " + i);
                return i;
            }
        } catch (RemoteException remoteException) {

            CVLog.e(TAG, "unloadModel " + remoteException.getMessage());

            // The error is recorded as 1003, and the caller gets it too.
            error.setCode(1003);
            return 1003;

        }
    }


    public JSONObject detect(TaskInfo task) {
        if (!checkPermisson()) {
            // Unlike every other failure, a failed permission check returns null instead of a
            // resultCode object, so callers must handle both.
            return null;
        }

        // Only warns; the remote call below still blocks the calling thread, even the main one.
        checkWorkThread();
        try {

            int engineType = getEngineType();

            LatencyTracker.instance.recordEvent(engineType,LatencyTracker.TYPE_SERVER,LatencyTracker.KEY_BEGIN);
            // service is the proxy captured by prepareEngine; if start never ran it is null and
            // the call throws NullPointerException, handled below.
            CommentResult commentResult = this.service.process(task);
            LatencyTracker.instance.recordEvent(engineType,LatencyTracker.TYPE_SERVER,LatencyTracker.KEY_END);

            if (commentResult != null && commentResult.json != null) {

                return new JSONObject(commentResult.json);
            } else {
                // 1004 is stored first, so resolveServerError returns it unless the service
                // reports its own error.
                error.setCode(1004);
                CVLog.e(TAG, "detect commentResult or commentResultResult is null");
                return buildErrorResult(resolveServerError());
            }
        } catch (JSONException e) {
            CVLog.e(TAG, e.getMessage());
            error.setCode(1004);

        } catch (NullPointerException e) {
            CVLog.e(TAG, e.getMessage());
            // Other NullPointerExceptions leave the stored code unchanged, so the result carries
            // an earlier code or the service's error.
            if (this.service == null) {
                CVLog.e(TAG, "detect service is null");
                error.setCode(3001);

            }
        } catch (RemoteException e) {

            CVLog.e(TAG, "remote exception.");
            error.setCode(3002);
        }
        // Each caught failure ends here; for example, a RemoteException with nothing stored
        // earlier yields {"resultCode":3002} unless the service reports a nonzero error.
        return buildErrorResult(resolveServerError());
    }

    /**
     * Builds a one-field object, e.g. code 3001 gives {"resultCode":3001}.
     */
    public final JSONObject buildErrorResult(int code) {
        JSONObject jsonResult = new JSONObject();
        try {
            jsonResult.put("resultCode", code);
        } catch (JSONException e) {
            CVLog.e(TAG, "setResultErrorCode " + e.getMessage());
        }
        return jsonResult;
    }

    public final void checkWorkThread() {
        // Compares the current thread with the main Looper's thread; callers get a log line, never
        // an exception.
        boolean isMain = Looper.getMainLooper().getThread() == Thread.currentThread();
        if (isMain) {
            CVLog.w(TAG, "detect should do in work thread");
        }
    }

    /**
     * Maps an engine status, by its position among the status values, to an error code.
     *
     * @param status the engine status
     * @return the matching error code, 0 for success
     */
    public final int statusToErrorCode(EngineStatus status) {
        int errorCode;
        // The mapping follows the declaration order of EngineStatus, so reordering its constants
        // changes the codes; ordinal 3 and anything past 4 fall to 1002.
        switch (status.ordinal()) {
            case 0: {
                errorCode = 0;
                break;
            }
            case 1: {
                errorCode = 1001;
                break;
            }
            case 2: {
                errorCode = 3001;
                break;
            }
            case 4: {
                errorCode = 1003;
                break;
            }
            default: {
                errorCode = 1002;
                break;
            }
        }
        return errorCode;
    }

    public final EngineStatus prepareEngine() throws RemoteException {
        int curEngineType = this.getEngineType();
        EngineStatus ColorOSAIStatus = EngineStatus.STATUS_OK;

        CVLog.d(TAG, "prepare() engine type:" + curEngineType + "thread" + Process.myTid());
        EngineStatus status = EngineStatus.STATUS_ERROR_DISCONNECTED;
        checkWorkThread();

        // Reads the service shared by the manager, so init must have run, or manager is null
        // here.
        this.service= manager.service;
        CVLog.d(TAG, "prepareService: this.service " + this.service);
        // Only whether service is null decides this first status; the value returned is settled by
        // the checks further down.
        ColorOSAIStatus = this.service != null ? EngineStatus.STATUS_OK : EngineStatus.STATUS_ERROR_DISCONNECTED;

        if (ColorOSAIStatus != null) {
            status = ColorOSAIStatus;
        }
        if (status.equals(EngineStatus.STATUS_OK)) {
            try {

                // Version info is fetched only as a probe; a RemoteException is printed and
                // loading goes on.
                manager.getVersionInfo();
            } catch (RemoteException re) {
                re.printStackTrace();
            }
        } else {
            CVLog.e(TAG, "Bind service Failed.");
        }

        if (status.equals(EngineStatus.STATUS_ERROR_DISCONNECTED)) {
            status = EngineStatus.STATUS_ERROR_DISCONNECTED;
            error.setCode(3001);
        }

        // This check decides the returned status; with no service, setCode(3001) may run twice,
        // and the second call only logs a warning.
        if (this.service == null) {
            status = EngineStatus.STATUS_ERROR_DISCONNECTED;
            error.setCode(3001);
        } else {
            // service.start may throw RemoteException, which leaves this method and is turned into
            // 4002 by start.
            boolean started = this.service.start(curEngineType);
            if (started) {
                status = EngineStatus.STATUS_OK;
            } else {
                status = EngineStatus.STATUS_ERROR_UNKNOWN;
                error.setCode(1001);
            }
        }
        return status;
    }

    public final EngineStatus releaseEngine() throws RemoteException {
        int engineType = this.getEngineType();
        CVLog.d(TAG, "releaseEngine() engine type:" + engineType + "thread" + Process.myTid());
        if (this.service != null) {
            // A RemoteException from this call propagates to stop, which records and returns 1003.
            boolean stopped = this.service.stop(engineType);
            if (stopped) {
                return EngineStatus.STATUS_OK;
            } else {
                return EngineStatus.STATUS_ERROR_UNKNOWN;
            }
        } else {
            CVLog.e(TAG, "Service disconnected : this.service is null ");
            return EngineStatus.STATUS_ERROR_DISCONNECTED;
        }
    }

    /**
     * Keeps the client so the manager can renew its authentication after a reconnect.
     */
    public static class AuthAdapter implements AuthCallback {
        /**
         * Read by the manager's reconnect thread, which calls rePublishAuthentication on it before
         * each rebind.
         */
        public final CVUnitClient client;

        public AuthAdapter(CVUnitClient client) {
            this.client = client;
        }
    }

}
