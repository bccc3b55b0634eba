package ai.client;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.coloros.ocs.base.common.api.Api;
import com.coloros.ocs.base.internal.ClientSettings;

public class ClientBuilder extends Api.AbstractClientBuilder {
    /**
     * This function shall build the corresponding Client object.
     * @param context context.
     * @param looper looper of a thread.
     * @param clientSettings clientSettings.
     * @param connectOptions connect options.
     * @return Client Object
     */
    @Override
    public Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object connectOptions) {
        // create this builder's specific client.
        Log.d("CVClientBuilder", "buildClient");
        // clientSettings and connectOptions are ignored. Every call returns a new CVClientImpl
        // bound to the given context and looper.
        return new CVClientImpl(context, looper);
    }
}
