/*
 * Base handler whose result is the body text, typed as Object; subclasses supply only the
 * callbacks.
 */
package com.norvarel.framework.http.napi.handler;

import com.norvarel.framework.http.napi.HttpRequest;
import com.norvarel.framework.http.napi.HttpRequestHandler;
import com.norvarel.framework.http.napi.HttpResponse;

import java.io.IOException;

/**
 * Hands the body on as its text.
 */
public abstract class ResponseHandler implements HttpRequestHandler<Object> {
    @Override
    public Object dispatchResponse(HttpRequest request, HttpResponse response) throws IOException {
        // Throws CanceledRuntimeException when the request was canceled before reading.
        return response.string();
    }
}
