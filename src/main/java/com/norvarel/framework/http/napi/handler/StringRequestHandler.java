/*
 * Base handler typing its result as the body's String text; subclasses supply only the callbacks.
 */
package com.norvarel.framework.http.napi.handler;

import com.norvarel.framework.http.napi.HttpRequest;
import com.norvarel.framework.http.napi.HttpRequestHandler;
import com.norvarel.framework.http.napi.HttpResponse;

import java.io.IOException;

/**
 * Hands the body on as a String.
 */
public abstract class StringRequestHandler implements HttpRequestHandler<String> {
    @Override
    public String dispatchResponse(HttpRequest request, HttpResponse response) throws IOException {
        // Throws CanceledRuntimeException when the request was canceled before reading.
        return response.string();
    }
}
