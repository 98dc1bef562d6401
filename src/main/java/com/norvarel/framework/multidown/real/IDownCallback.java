package com.norvarel.framework.multidown.real;

/**
 * What a download reports, on the downloader's callback thread: its start, its progress in bytes,
 * then either its file or its failure.
 */
public interface IDownCallback {
    void onStart(String path);

    void onSuccess(String localPath);

    void onFailed(Throwable e);

    void onProgress(long current, long total);
}
