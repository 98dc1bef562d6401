package com.norvarel.framework.http.basic;

import com.quaveza.perfmonitor.net.okhttp3.PerfInterceptor;

import okhttp3.OkHttpClient;

/**
 * Holds the app's OkHttp client; the network monitor sees each call through its
 * {@link PerfInterceptor}.
 */
public class OkHttpManager {
    private static final OkHttpManager instance = new OkHttpManager();

    private final OkHttpClient defaultClient = new OkHttpClient.Builder()
            .addNetworkInterceptor(new PerfInterceptor())
            .build();

    public static OkHttpManager getInstance() {
        return instance;
    }

    public OkHttpClient getDefaultClient() {
        return defaultClient;
    }
}
