package com.norvarel.framework.multidown.real.internal;

import java.io.File;

/**
 * The inclusive byte range [start, end] of one worker, the file it writes and its breakpoint
 * (meta) file.
 */
public class FilePart {
    public final int index;
    public final long start;
    public final long end;
    public final File file;
    public final File metaFile;

    public FilePart(int index, long start, long end, File file, File metaFile) {
        this.index = index;
        this.start = start;
        this.end = end;
        this.file = file;
        this.metaFile = metaFile;
    }

    public long getLen() {
        return end - start + 1;
    }
}
