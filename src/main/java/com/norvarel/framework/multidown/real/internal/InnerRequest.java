package com.norvarel.framework.multidown.real.internal;

import com.norvarel.framework.multidown.real.DownloadRequest;

/**
 * A download request with what the server said about it: whether it serves ranges, and the
 * length.
 */
public class InnerRequest {

    /** What the server serves for the URL. */
    public abstract static class Type {
        public final long contentLength;

        Type(long contentLength) {
            this.contentLength = contentLength;
        }
    }

    /** The server answers Range requests; the length is known. */
    public static class Range extends Type {
        public Range(long contentLength) {
            super(contentLength);
        }
    }

    /** The server ignores Range; the length is -1 when it doesn't say. */
    public static class NoRange extends Type {
        public NoRange(long contentLength) {
            super(contentLength);
        }
    }

    public final String downloadUrl;
    private final DownloadRequest request;
    private final Type type;

    private InnerRequest(Type type, DownloadRequest request) {
        this.type = type;
        this.request = request;
        this.downloadUrl = request.downloadUrl;
    }

    public static InnerRequest create(Type type, DownloadRequest request) {
        return new InnerRequest(type, request);
    }

    public String getMark() {
        return request.getMark();
    }

    public String getDestFilePath() {
        return request.getDestFilePath();
    }

    public long getLength() {
        return type.contentLength;
    }
}
