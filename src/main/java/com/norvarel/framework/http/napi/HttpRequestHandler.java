package com.norvarel.framework.http.napi;

import android.support.annotation.Nullable;

import java.io.IOException;

/**
 * Turns a response into T on the network thread; the other methods run on the main thread.
 */
public interface HttpRequestHandler<T> {
    T dispatchResponse(HttpRequest request, HttpResponse response) throws IOException;

    void onSuccess(@Nullable HttpRequest request, int statusCode, T content);

    void onFailed(@Nullable HttpRequest request, String error, Throwable throwable);

    void onCancel(@Nullable HttpRequest request);
}
