package com.norvarel.framework.multidown.real.internal;

import com.norvarel.framework.multidown.real.DownResult;
import com.norvarel.framework.multidown.real.DownloadRequest;
import com.norvarel.framework.multidown.real.IDownCallback;
import com.norvarel.framework.multidown.real.progress.ProgressHub;

import java.io.File;
import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs download requests: asks the server whether it serves byte ranges, then runs the ranged or
 * the single-stream task.
 */
public class DownloadHub {

    /** Runs the request on the download pool and reports its end to the callback. */
    public static void enqueueNewRequest(final DownloadRequest request, final IDownCallback callback) {
        FirePoint.downTownAbbey.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FirePoint.invokeCallbackSuccess(callback, execute(request, callback).path);
                } catch (Throwable e) {
                    FirePoint.invokeCallbackFail(callback, e);
                }
            }
        });
    }

    public static DownResult execute(DownloadRequest request, IDownCallback callback) throws IOException {
        IDownTask task = LeaderFactory.produce(probe(request.downloadUrl), request);
        ProgressHub.register(task.getMark(), callback, task.getTotalLength());
        try {
            task.exec();
        } finally {
            ProgressHub.unregister(task.getMark());
        }
        return new DownResult(request.getDestFilePath(), new File(request.getDestFilePath()).length());
    }

    /** Asks for the first byte: a 206 with the full length in Content-Range means ranges work. */
    private static InnerRequest.Type probe(String url) throws IOException {
        Request request = new Request.Builder().url(url).header("Range", "bytes=0-0").build();
        try (Response response = FirePoint.ins().getClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            String contentRange = response.header("Content-Range");
            if (response.code() == 206 && contentRange != null && contentRange.lastIndexOf('/') > 0) {
                try {
                    return new InnerRequest.Range(Long.parseLong(contentRange.substring(contentRange.lastIndexOf('/') + 1).trim()));
                } catch (NumberFormatException ignored) {
                    // length unknown ("*"): one stream
                }
            }
            return new InnerRequest.NoRange(response.body() == null ? -1 : response.body().contentLength());
        }
    }
}
