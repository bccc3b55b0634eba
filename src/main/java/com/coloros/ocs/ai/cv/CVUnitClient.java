/*
 * Base class for the vision clients: each subclass supplies start, process, stop, its engine type
 * and its input and output slots, while this class handles the authorization gate and the service
 * connection. Every instance passes the static API, built from CLIENT_BUILDER and CLIENT_KEY, to
 * the ColorApi constructor together with the current value of isAuth. checkAuthResult records the
 * outcome of an authorization callback in mAuthCheckFlag. checkPermisson reads that flag, and
 * initService and releaseService act only when it lets the call through. Call initService before
 * processing and releaseService when done.
 */
package com.coloros.ocs.ai.cv;

import app.vision.manager.VisionManager;
import app.vision.unit.VisionListener;
import app.vision.unit.VisionUnit;
import ai.client.CVClientImpl;
import ai.client.ClientBuilder;

import android.content.Context;
import android.util.Log;

import com.rensalia.vision.common.ConnectionCallback;
import com.rensalia.vision.utils.common.CVLog;
import com.coloros.ocs.base.common.CapabilityInfo;
import com.coloros.ocs.base.common.api.Api;
import com.coloros.ocs.base.common.api.ColorApi;
import com.coloros.ocs.base.internal.ClientSettings;

import java.util.ArrayList;

/**
 * 该类为各算子的API类
 */
public abstract class CVUnitClient extends ColorApi<Api.ApiOptions.NoOptions, CVUnitClient> {
    public static final Api.ClientKey<CVClientImpl> CLIENT_KEY = new Api.ClientKey<>();

    public static final Api.AbstractClientBuilder<CVClientImpl, Api.ApiOptions.NoOptions> CLIENT_BUILDER = new ClientBuilder();
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("CVClient.API", CLIENT_BUILDER, CLIENT_KEY);

    public static final String TAG = "CVUnitClient";
    /**
     * Static and shared by all clients. Its value is copied into each client at construction, and
     * checkPermisson reads it again on every call.
     */
    public static boolean isAuth = false;
    /**
     * Starts true, so checks pass until an authorization callback reports otherwise.
     */
    public boolean mAuthCheckFlag = true;

    public CVUnitClient(Context context) {
        // context must be non-null because its package name is read here.
        super(context, API, null, new ClientSettings(context.getPackageName(), 1, new ArrayList()), isAuth);
    }

    // on authCallback
    public void checkAuthResult(CapabilityInfo capabilityInfo) {
        Log.i(TAG, "callback result");
        // Only error code 1001 counts as passed; any other code clears the flag.
        this.mAuthCheckFlag = capabilityInfo.getAuthResult().getErrrorCode() == 1001;
        if (!this.mAuthCheckFlag) {
            Log.e(TAG, "Auth Check Error!");
        }
    }

    // check authorization
    public boolean checkPermisson() {
        // Blocks only when authorization is on and failed. For example, isAuth false passes
        // regardless of the flag, and isAuth true with the flag false returns false.
        if (isAuth && !this.mAuthCheckFlag) {
            CVLog.e(TAG, "Authorize not passed, please check you certificate.");
            return this.mAuthCheckFlag;
        }
        // 鉴权关闭下直接放行
        return true;
    }

    public void init() {
    }

    /**
     * get feature version
     *
     * @return version
     */
    public int getVersion() {
        // Default of 1; subclasses may override.
        return 1;
    }

    public boolean hasFeature(String featureType) {
        // Reports true for any feature type, including null, unless overridden.
        return true;
    }

    /**
     * 开始并设置callback
     */
    public void initService(Context context, ConnectionCallback callback) {
        if (checkPermisson()) {
            // The callback is handed to VisionUnit, so it is not invoked when the permission check
            // fails.
            VisionUnit.init(context, callback);
        }
    }

    public abstract int start();

    /**
     * 图片识别
     * @param inputSlot 输入参数类
     * @param outputSlot 输出参数类
     */
    public abstract int process(VisionListener inputSlot, VisionListener outputSlot);

    public abstract int stop();

    public void releaseService() {
        if (checkPermisson()) {
            // The shared connection is released before the client key; both are skipped when the
            // permission check fails.
            VisionManager.instance.disconnect();
            releaseClientKey();
        }
    }

    /**
     * Runs without the permission check: the client key is released and then this client is added
     * back to the cache.
     */
    public void rePublishAuthentication() {
        releaseClientKey();
        addThis2Cache();
    }

    /**
     * 获取引擎运算平台
     *
     * @return engineType
     */
    public abstract int getEngineType();

    /**
     * 获取算子输入参数
     */
    public abstract VisionListener createInputSlot();

    /**
     * 获取算子输出参数
     */
    public abstract VisionListener createOutputSlot();
}
