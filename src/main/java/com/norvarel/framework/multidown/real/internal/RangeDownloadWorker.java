/*
 * Downloads one byte range of a file over HTTP into its own slice of a shared destination file,
 * and records progress in a small per-part meta file so an interrupted download resumes where it
 * stopped. call runs executeWithRetry, which repeats executeInternal when it throws IOException.
 * executeInternal reads the meta file to find the resume point, requests only the remaining bytes
 * with a Range header, and hands the stream to a copy loop. Each copy loop writes a chunk, stores
 * the next byte offset in the meta map, and publishes the chunk size to ProgressHub under the task
 * mark.
 */
package com.norvarel.framework.multidown.real.internal;

import android.os.SystemClock;
import android.util.Log;

import com.norvarel.framework.multidown.real.progress.ProgressHub;
import com.norvarel.framework.multidown.tools.DownloadLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RangeDownloadWorker extends ABSDownloadTask implements Callable<File> {
    private static final String TAG = "QDown";
    /**
     * Full length of the destination file; it is used to size that file before this part's region
     * is mapped.
     */
    private final long length;
    private static final String RANGE_HEADER = "Range";
    private static final String RANGE_FORMAT = "bytes=%s-%s";
    /**
     * Extra attempts after the first failure: with 2, executeInternal runs at most three times.
     */
    public static int RETRY_COUNT = 2;
    private static final String ERR_PREFIX = "NoRange:";
    /**
     * Set once the already-downloaded amount has been published, so a retry on the same worker
     * does not report the resumed bytes again.
     */
    private boolean resumePublished;

    RangeDownloadWorker(String mark, FilePart filePart, String url, long length) {
        super(mark, url, filePart);
        this.length = length;
    }

    @Override
    public File call() throws Exception {
        DownloadLogger.d(TAG, "task " + filePart.index + " running in " + Thread.currentThread().getName());
        File destFile = filePart.file;
        // Returns the shared destination file rather than a separate part file.
        executeWithRetry(destFile, RETRY_COUNT);

        return destFile;
    }

    private String metaFileMode() {
        // In "rwd" mode, updates to the file content are written synchronously to storage.
        String metaFileMode = "rwd";
        return metaFileMode;
    }

    private String dataFileMode() {
        String dataFileMode = "rwd";
        return dataFileMode;
    }

    private boolean byFileMap() {
        boolean loadByFileMap = true;
        return loadByFileMap;
    }

    private boolean debug() {
        return false;
    }

    private MappedByteBuffer getMapBuffer(MappedByteBuffer dataFileMap) {
        MappedByteBuffer mappedByteBuffer = dataFileMap;

        return mappedByteBuffer;
    }

    private void executeWithRetry(File destFile, int retryCount) throws IOException {
        //重试机制
        boolean succeed = false;
        int executeCount = 0;
        IOException exceptionToThrow = null;
        do {
            try {
                executeInternal(destFile);
                succeed = true;
            } catch (IOException e) {
                executeCount++;
                exceptionToThrow = e;
            }
        } while (executeCount <= retryCount && !succeed);
        if (!succeed && exceptionToThrow != null) {
            throw exceptionToThrow;
        }
    }

    private void executeInternal(File destFile) throws IOException {
        //main logic
        long originalCalculatedStart = filePart.start;
        DownloadLogger.d(TAG, "executeInternal: 1");

        String metaFileMode = metaFileMode();
        Log.d(TAG, "metaFileMode: " + metaFileMode);
        RandomAccessFile metaRaf = new RandomAccessFile(filePart.metaFile, metaFileMode);
        try {
        // Meta layout is MAGIC_LEN magic bytes followed by one long, which holds the absolute
        // offset of the next byte to fetch.
        int metaSize = MAGIC_LEN + 8;
        DownloadLogger.d(TAG, "executeInternal: 2");
        metaRaf.setLength(metaSize);
        DownloadLogger.d(TAG, "executeInternal: 3");
        MappedByteBuffer metaMap = metaRaf.getChannel().map(FileChannel.MapMode.READ_WRITE, 0, metaSize);
        DownloadLogger.d(TAG, "executeInternal: 4");

        long bytesStart = getBytesStart(metaMap, originalCalculatedStart);
        DownloadLogger.d(TAG, "executeInternal: 5");

        long end = filePart.end;
        // Bytes already on disk from an earlier run count toward progress. For example, a part
        // starting at 1000 that resumes at 1500 publishes 500.
        if (!resumePublished) {
            ProgressHub.publish(mark, bytesStart - originalCalculatedStart);
            resumePublished = true;
        }
        // The stored offset is one past the last written byte, so a part covering 0..99 with a
        // stored 100 is already complete and no request is made.
        if (bytesStart - 1 == end) {
            DownloadLogger.d(TAG, "call: loaded in " + filePart.index);
        } else {
            // When there is no progress past the part start, the magic header is written; the
            // offset long is filled in by the first syncMeta.
            if (bytesStart == originalCalculatedStart) {
                //第一来个任务，初始meta，可能停止了多次下载获取bytesStart都一样。
                metaMap.clear();
                metaMap.put(MAGIC_BYTES);
            }
            DownloadLogger.d(TAG, "executeInternal: 6");

            // Offset inside this part's mapped region: a start of 1000 and a resume point of 1500
            // give 500.
            long fileMapPos = bytesStart - originalCalculatedStart;
            // HTTP range ends are inclusive, so bytes=1500-1999 asks for exactly the remaining 500
            // bytes of a part that ends at 1999.
            Request request = new Request.Builder()
                    .url(url)
                    .header(RANGE_HEADER, String.format(RANGE_FORMAT, bytesStart, end))
                    .build();
            Call call = FirePoint.ins().getClient().newCall(request);
            Response response = call.execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new RuntimeException(ERR_PREFIX + "unexpected response code " + response.code());
            }
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                throw new RuntimeException(ERR_PREFIX + "empty response body!!!");
            }
            InputStream inputStream = responseBody.byteStream();

            DownloadLogger.d(TAG, "executeInternal: 7 file->" + destFile.length());
            String dataFileMode = dataFileMode();
            Log.d(TAG, "dataFileMode: " + dataFileMode);
            RandomAccessFile fileRaf = new RandomAccessFile(destFile, dataFileMode);
            try {
                metaMap.position(0);

                if (!byFileMap()) {
                    fileRaf.seek(originalCalculatedStart + fileMapPos);
                    loadDataWithRAF(metaMap, bytesStart, inputStream, fileRaf);
                } else {
                    // The file is grown to its full length first, so the region mapped from the
                    // part start lies inside it; each worker maps its own disjoint region of the
                    // same file.
                    fileRaf.setLength(length);
                    MappedByteBuffer dataFileMap = fileRaf.getChannel().map(FileChannel.MapMode.READ_WRITE, originalCalculatedStart, filePart.getLen());
                    // Buffer positions are ints, so a part must stay under Integer.MAX_VALUE
                    // bytes.
                    dataFileMap.position((int) fileMapPos);
                    loadDataWithFileMap(metaMap, bytesStart, inputStream, dataFileMap);
                }
            } finally {
                fileRaf.close();
                inputStream.close();
            }
        }
        } finally {
            metaRaf.close();
        }
    }

    private void loadDataWithRAF(MappedByteBuffer metaMap, long bytesStart, InputStream inputStream, RandomAccessFile raf) throws IOException {
        byte[] buffer = new byte[8192];
        long totalRead = 0L;

        long totalFileWriteCost = 0L;
        long totalMetaWriteCost = 0L;
        long start;
        long mid;
        long end;
        DownloadLogger.d(TAG, "executeInternal: 9");
        boolean debug = debug();
        for (int len; (len = inputStream.read(buffer)) != -1; ) {
            // Timing and position logging run only when debug() is true; otherwise start, mid and
            // end stay zero.
            if (debug) start = SystemClock.elapsedRealtime();
            else start = 0L;
            if (debug) {
                DownloadLogger.d(TAG, "loadData: data pos" + filePart.index + "-->" + raf.getFilePointer());
            }
            raf.write(buffer, 0, len);
            if (debug) mid = SystemClock.elapsedRealtime();
            else mid = 0L;
            if (debug) totalFileWriteCost += mid - start;

            totalRead += len;
            if (debug) {
                DownloadLogger.d(TAG, "loadData: data pos" + filePart.index + "222");
            }
            // The meta file is updated only after the chunk is written, so a stop between the two
            // steps fetches that chunk again rather than skipping it.
            syncMeta(metaMap, byteIndexToStartNextTime(bytesStart, totalRead));

            if (debug) end = SystemClock.elapsedRealtime();
            else end = 0L;
            if (debug) totalMetaWriteCost += end - mid;
            ProgressHub.publish(mark, len);
        }

        if (debug) {
            DownloadLogger.d(TAG, "totalFileWriteCost " + filePart.index + " :" + totalFileWriteCost);
            DownloadLogger.d(TAG, "totalMetaWriteCost " + filePart.index + " :" + totalMetaWriteCost);
        }
    }

    /**
     * Same loop as loadDataWithRAF, but it writes through the mapped region, whose position the
     * caller has already set to the resume offset.
     */
    private void loadDataWithFileMap(MappedByteBuffer metaMap, long bytesStart, InputStream inputStream, MappedByteBuffer dataFileMap) throws IOException {
        byte[] buffer = new byte[8192];
        long totalRead = 0L;
        long totalFileWriteCost = 0L;
        long totalMetaWriteCost = 0L;
        long start;
        long mid;
        long end;
        DownloadLogger.d(TAG, "executeInternal: 9");
        MappedByteBuffer mbbUsed = getMapBuffer(dataFileMap);
        boolean debug = debug();
        for (int len; (len = inputStream.read(buffer)) != -1; ) {
            if (debug) start = SystemClock.elapsedRealtime();
            else start = 0L;
            if (debug) {
                DownloadLogger.d(TAG, "loadData: data pos" + filePart.index + "-->" + mbbUsed.position());
            }
            mbbUsed.put(buffer, 0, len);
            if (debug) mid = SystemClock.elapsedRealtime();
            else mid = 0L;
            if (debug) totalFileWriteCost += mid - start;

            totalRead += len;
            if (debug) {
                DownloadLogger.d(TAG, "loadData: data pos" + filePart.index + "222");
            }
            syncMeta(metaMap, byteIndexToStartNextTime(bytesStart, totalRead));

            if (debug) end = SystemClock.elapsedRealtime();
            else end = 0L;
            if (debug) totalMetaWriteCost += end - mid;
            ProgressHub.publish(mark, len);
        }

        if (debug) {
            DownloadLogger.d(TAG, "totalFileWriteCost " + filePart.index + " :" + totalFileWriteCost);
            DownloadLogger.d(TAG, "totalMetaWriteCost " + filePart.index + " :" + totalMetaWriteCost);
        }
    }

    /**
     * Absolute offset of the next byte to fetch: the resume start plus the bytes read in this
     * attempt.
     */
    private long byteIndexToStartNextTime(long bytesStart, long totalRead) {
        return totalRead + bytesStart;
    }

    /**
     * Returns the stored offset only when the magic matches and the offset lies past the part
     * start. A fresh, empty or unreadable meta falls back to the part start. The relative gets
     * advance the buffer position.
     */
    private long getBytesStart(MappedByteBuffer metaMap, long originalBytesStart) {
        try {
            byte[] magicBugger = new byte[MAGIC_LEN];
            metaMap.get(magicBugger, 0, MAGIC_LEN);
            if (Arrays.equals(MAGIC_BYTES, magicBugger)) {
                long bytesStartFroMeta = metaMap.getLong();
                if (bytesStartFroMeta > originalBytesStart) originalBytesStart = bytesStartFroMeta;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originalBytesStart;
    }

    /**
     * An absolute put at MAGIC_LEN, so the buffer position is left alone. The value written is the
     * absolute next-byte offset that is passed in.
     */
    private static void syncMeta(MappedByteBuffer byteBuffer, long totalRead) throws IOException {
        byteBuffer.putLong(MAGIC_LEN, totalRead);
    }

}
