/* Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient: holds the context and the APIs it is built for. */
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class GoogleApiClient {
    private final Context context;
    private final Set<Api<?>> apis;
    /**
     * Starts connected here; a real client stays disconnected until connect() succeeds.
     */
    private boolean connected = true;

    private GoogleApiClient(Context context, Set<Api<?>> apis) {
        this.context = context;
        this.apis = apis;
    }

    public boolean hasApi(Api<?> api) {
        return apis.contains(api);
    }

    public Context getContext() {
        return context;
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }

    public static final class Builder {
        private final Context context;
        private final Set<Api<?>> apis = new HashSet<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Options ignored here, unlike Play services.
         */
        public <O> Builder addApi(Api<O> api, O options) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, apis);
        }
    }
}
