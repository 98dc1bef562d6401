package com.quaveza.perfmonitor.net.base;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

/**
 * Keeps a copy of one request's body for the report, unpacked when it was sent gzip-encoded.
 */
public class RequestBodyHelper {
    private final String requestId;
    private ByteArrayOutputStream body;
    private boolean gzip;

    public RequestBodyHelper(String requestId) {
        this.requestId = requestId;
    }

    public OutputStream createBodySink(String contentEncoding) {
        gzip = "gzip".equalsIgnoreCase(contentEncoding);
        body = new ByteArrayOutputStream();
        return body;
    }

    /** The body as sent, unpacked; null before a body was written. */
    public byte[] getDisplayBody() throws IOException {
        if (body == null) {
            return null;
        }
        if (!gzip) {
            return body.toByteArray();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(body.toByteArray()))) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return "RequestBodyHelper[" + requestId + "]";
    }
}
