package com.coloros.ocs.base.common.api;

import android.content.Context;
import android.os.Looper;

import com.coloros.ocs.base.internal.ClientSettings;

/**
 * Stand-in for the base SDK's Api, outside code that no registry serves: an API's name, the
 * builder of its client and the key under which ColorApi caches that client.
 */
public class Api<O extends Api.ApiOptions> {
    final String name;
    final AbstractClientBuilder<?, O> clientBuilder;
    final ClientKey<?> clientKey;

    public <C extends Client> Api(String name, AbstractClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    public interface ApiOptions {
        final class NoOptions implements ApiOptions {
        }
    }

    public interface Client {
        String getClientName();

        boolean requiresColorService();
    }

    public static final class ClientKey<C extends Client> {
    }

    public abstract static class AbstractClientBuilder<T extends Client, O> {
        public abstract T buildClient(Context context, Looper looper, ClientSettings clientSettings, O options);
    }
}
