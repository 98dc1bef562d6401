package com.norvarel.framework.http.napi;

import com.norvarel.framework.http.napi.util.CanceledRuntimeException;

import java.io.Closeable;
import java.io.IOException;

import okhttp3.Response;

/**
 * The answer to a request: status, message and body. Closing it releases the connection.
 */
public class HttpResponse implements Closeable {
    private final Response response;
    private final RequestHolder holder;

    /** holder is null for a synchronous request, which can't be canceled. */
    public HttpResponse(Response response, RequestHolder holder) {
        this.response = response;
        this.holder = holder;
    }

    public int statusCode() {
        return response.code();
    }

    public String message() {
        return response.message();
    }

    public StreamResource resource() {
        return response.body() == null ? null : new StreamResource(response.body());
    }

    /** The body as text; the body of a canceled request is not read. */
    public String string() throws IOException {
        if (holder != null && holder.isCanceled()) {
            throw new CanceledRuntimeException();
        }
        return response.body() == null ? "" : response.body().string();
    }

    @Override
    public void close() {
        response.close();
    }
}
