/*
 * Wraps an OkHttp response body so a caller can read it as a byte stream; closing the resource
 * closes the body and its connection.
 */
package com.norvarel.framework.http.napi;

import java.io.Closeable;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * A response body read as a stream.
 */
public class StreamResource implements Closeable {
    private final ResponseBody body;

    public StreamResource(ResponseBody body) {
        this.body = body;
    }

    public InputStream openStream() {
        return body.byteStream();
    }

    @Override
    public void close() {
        body.close();
    }
}
