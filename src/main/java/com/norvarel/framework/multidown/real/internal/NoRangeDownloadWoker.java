/*
 * Streams a whole file over one plain GET without a Range header into the FilePart's file,
 * publishing each chunk's byte count to ProgressHub under the mark. It runs synchronously in
 * call() and throws on a non-2xx status, a missing body or an I/O failure.
 */
package com.norvarel.framework.multidown.real.internal;

import com.norvarel.framework.multidown.real.progress.ProgressHub;
import com.norvarel.framework.multidown.tools.LocalFileHelper;

import java.io.File;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Download Task with no range header configured
 */
public class NoRangeDownloadWoker extends ABSDownloadTask implements Callable<File> {
    private static final String ERR_PREFIX = "NoRange:";

    public NoRangeDownloadWoker(String mark, String url, FilePart part) {
        super(mark, url, part);
    }

    @Override
    public File call() throws Exception {
        final File destFile = filePart.file;
        //recreate an existing file before writing
        if (destFile.exists()) {
            LocalFileHelper.deleteFileWithException(destFile, ERR_PREFIX + "Error delete decayed download file");
            LocalFileHelper.createFileWithException(destFile, ERR_PREFIX + "Error create download file");
        }
        Request request = new Request.Builder().url(url).build();
        Response response = FirePoint.ins().getClient().newCall(request).execute();
        try {
            // isSuccessful covers codes 200 to 299, so a 404 throws "NoRange:unexpected response
            // code 404".
            if (!response.isSuccessful())
                throw new RuntimeException(ERR_PREFIX + "unexpected response code " + response.code());
            ResponseBody body = response.body();
            if (body == null)
                throw new RuntimeException(ERR_PREFIX + "empty response body!!!");
            Source source = Okio.source(body.byteStream());
            BufferedSink sink = Okio.buffer(Okio.sink(destFile));
            try {
                // At most 8 KiB is read per pass; read returns -1 at the end of the stream.
                long TMP_SIZE = 8 * 1024;
                for (long writeCount; (writeCount = source.read(sink.buffer(), TMP_SIZE)) != -1; ) {
                    // Flushing after each chunk writes it to the file before its progress is
                    // published.
                    sink.flush();
                    // Publishes the increment, not a running total: reads of 8192, 8192 and 100
                    // bytes publish those three values.
                    ProgressHub.publish(mark, writeCount);
                }
            } finally {
                // The nested finally still closes the source when closing the sink throws.
                try {
                    sink.close();
                } finally {
                    source.close();
                }
            }
        } finally {
            response.close();
        }
        return destFile;
    }
}
