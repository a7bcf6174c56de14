// Stand-in for the network library's entry point (library not served by any registry).
package com.core.network;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * Holds the configuration; the HTTP client is made by the client loader on first use.
 */
public class ApiManager {
    private static Context context;
    private static ApiConfig config;
    private static OkHttpClient client;

    public static void init(Context context, ApiConfig.Builder builder) {
        ApiManager.context = context.getApplicationContext();
        ApiManager.config = builder.build();
        client = null;
    }

    public static Context getContext() {
        return context;
    }

    public static ApiConfig getConfig() {
        return config;
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null)
            client = config.clientLoader.loadClient();
        return client;
    }
}
