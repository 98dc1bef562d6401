package com.norvarel.framework.multidown.real;

/**
 * A finished download: its file and the bytes in it.
 */
public class DownResult {
    public final String path;
    public final long length;

    public DownResult(String path, long length) {
        this.path = path;
        this.length = length;
    }
}
