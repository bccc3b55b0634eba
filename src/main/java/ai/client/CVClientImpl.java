/*
 * Minimal client for the base API: it hands its context and looper to BaseClient, reports the name
 * AI_CLIENT and returns false for requiresColorService.
 */
package ai.client;

import android.content.Context;
import android.os.Looper;

import com.coloros.ocs.base.common.api.Api;
import com.coloros.ocs.base.common.api.BaseClient;

public class CVClientImpl extends BaseClient implements Api.Client {
    public CVClientImpl(Context context, Looper looper) {
        super(context, looper);
    }

    @Override
    public String getClientName() {
        return "AI_CLIENT";
    }

    @Override
    public boolean requiresColorService() {
        return false;
    }
}
