package com.norvarel.framework.multidown.real.internal;

import java.nio.charset.StandardCharsets;

/**
 * A worker that fetches one part of a download.
 */
public abstract class ABSDownloadTask {
    /** The first bytes of a meta file that holds a breakpoint. */
    static final byte[] MAGIC_BYTES = "QDMT".getBytes(StandardCharsets.US_ASCII);
    static final int MAGIC_LEN = MAGIC_BYTES.length;

    protected final String mark;
    protected final String url;
    protected final FilePart filePart;

    public ABSDownloadTask(String mark, String url, FilePart filePart) {
        this.mark = mark;
        this.url = url;
        this.filePart = filePart;
    }
}
