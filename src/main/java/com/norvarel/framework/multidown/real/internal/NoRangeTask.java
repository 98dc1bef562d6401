/*
 * Runs one download without byte ranges on the calling thread: checks the destination directory,
 * replaces any existing destination file with a new empty one, then drives a NoRangeDownloadWoker
 * for a FilePart with no range. Checked exceptions from the download come out wrapped in
 * RuntimeException.
 */
package com.norvarel.framework.multidown.real.internal;

import com.norvarel.framework.multidown.tools.LocalFileHelper;

import java.io.File;
import java.io.IOException;

/**
 * Download task with no range configured
 */
public class NoRangeTask implements IDownTask {

    private final InnerRequest request;

    public NoRangeTask(InnerRequest request) {
        this.request = request;
    }

    private static final String ERR_PREFIX = "NoRange:";

    @Override
    public void exec() {
        //检查一下目标文件是否在一个合法的目录中，不合法则直接抛异常
        String filePath = request.getDestFilePath();
        LocalFileHelper.checkDestFileDir(filePath);
        File destFile = createDestFile(filePath);
        // The three -1 values mark the part as having no byte range; the worker uses only the
        // file.
        FilePart filePart = new FilePart(-1, -1, -1, destFile, null);
        // 无range  fallback
        NoRangeDownloadWoker task = new NoRangeDownloadWoker(getMark(), request.downloadUrl, filePart);
        try {
            // The worker runs directly on this thread rather than on an executor.
            task.call();
        } catch (Exception e) {
            // exec() declares no checked exceptions, so the failure is wrapped with its cause
            // kept.
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getMark() {
        return request.getMark();
    }

    @Override
    public long getTotalLength() {
        // The total comes from the InnerRequest, not from the downloaded data.
        return request.getLength();
    }

    private static File createDestFile(String path) {
        File destFile = new File(path);
        try {
            // An existing directory is refused, an existing file is deleted, and a failed delete
            // also throws, with the same directory message.
            if (destFile.exists()) {
                if (destFile.isDirectory()) {
                    throw new RuntimeException(ERR_PREFIX + "The specified dest path is directory");
                } else {
                    boolean delete = destFile.delete();
                    if (!delete) {
                        throw new RuntimeException(ERR_PREFIX + "The specified dest path is directory");
                    }
                }
            }
            // createNewFile returns false only if the file exists again after the removal above.
            boolean createNewFile = destFile.createNewFile();
            if (!createNewFile) {
                throw new RuntimeException(ERR_PREFIX + "internal error: file file exist after check");
            }
            return destFile;
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(ERR_PREFIX + "exception when create file", e);
        }
    }
}
