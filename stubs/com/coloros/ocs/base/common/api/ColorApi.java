package com.coloros.ocs.base.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.coloros.ocs.base.common.AuthResult;
import com.coloros.ocs.base.common.CapabilityInfo;
import com.coloros.ocs.base.internal.ClientSettings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the base SDK's ColorApi: builds the API's client through the API's builder and
 * keeps it in a cache under the API's key. Its authorization is a licence service, which is not
 * to be had here: the stand-in always refuses.
 */
public abstract class ColorApi<O extends Api.ApiOptions, T> {
    /** Any code but 1001, which passes. */
    private static final int AUTH_REFUSED = 1002;

    private static final Map<Api.ClientKey<?>, Api.Client> clientCache = new ConcurrentHashMap<>();

    private final Api<O> api;
    private final Api.Client client;

    public ColorApi(Context context, Api<O> api, O options, ClientSettings clientSettings, boolean isAuth) {
        this.api = api;
        Looper looper = context.getMainLooper();
        this.client = api.clientBuilder.buildClient(context, looper, clientSettings, options);
        addThis2Cache();
        if (isAuth) {
            // Answered on the looper, so after the subclass has set its own fields.
            new Handler(looper).post(() -> checkAuthResult(new CapabilityInfo(new AuthResult(AUTH_REFUSED))));
        }
    }

    public abstract void checkAuthResult(CapabilityInfo capabilityInfo);

    public void releaseClientKey() {
        clientCache.remove(api.clientKey);
    }

    public void addThis2Cache() {
        clientCache.put(api.clientKey, client);
    }
}
