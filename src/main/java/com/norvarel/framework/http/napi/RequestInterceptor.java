package com.norvarel.framework.http.napi;

/**
 * Sees each request before it is sent and may hand back another one.
 */
public interface RequestInterceptor {
    HttpRequest intercept(HttpRequest request);
}
