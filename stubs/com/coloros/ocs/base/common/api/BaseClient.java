package com.coloros.ocs.base.common.api;

import android.content.Context;
import android.os.Looper;

/**
 * Stand-in for the base SDK's BaseClient: a client of an API, bound to a context and a looper.
 */
public abstract class BaseClient {
    protected final Context context;
    protected final Looper looper;

    public BaseClient(Context context, Looper looper) {
        this.context = context;
        this.looper = looper;
    }
}
