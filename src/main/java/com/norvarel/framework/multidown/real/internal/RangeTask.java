/*
 * Splits one download into byte-range parts, runs a RangeDownloadWorker for each part on the
 * shared FirePoint executor, and moves the finished file into place. exec chooses one or three
 * parts from the content length. It then prepares a hidden temp directory next to the destination,
 * holding temp.download and one meta file per part, and builds FileParts that cover the whole
 * length. Once every worker has finished, the temp file replaces the destination and the temp
 * directory is removed. On failure the directory is kept, so a later exec with the same mark can
 * resume from the meta files.
 */
package com.norvarel.framework.multidown.real.internal;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.Log;

import com.norvarel.framework.core.utils.FileUtil;
import com.norvarel.framework.multidown.tools.DownloadLogger;
import com.norvarel.framework.multidown.tools.LocalFileHelper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class RangeTask implements IDownTask {
    private final InnerRequest request;
    private final long contentLength;

    /**
     * Files larger than this many bytes are split into DOWN_THREAD_NUM_FOR_ONE_TASK parts; all
     * others use one part.
     */
    public static final long THRESHOLD = 1258291L;
    public static final int DOWN_THREAD_NUM_FOR_ONE_TASK = 3;
    /**
     * %s is the part index, which gives temp0.meta, temp1.meta and so on.
     */
    private static final String META_FILE_NAME = "temp%s.meta";

    private List<FilePart> dataParts = new ArrayList<>();
    private List<RangeDownloadWorker> rangeDownloadWorkers = new ArrayList<>();

    public RangeTask(InnerRequest request, long contentLength) {
        this.request = request;
        this.contentLength = contentLength;
    }

    @Override
    public String getMark() {
        return request.getMark();
    }

    @Override
    public long getTotalLength() {
        return request.getLength();
    }

    @Override
    public void exec() {
        int num = computeThreadNum(contentLength);
        //不用writeOut了，直接把meta文件放在download目录
        String destFilePath = request.getDestFilePath();
        File downloadTempDir = checkDestFileDir(destFilePath);
        File tempDestFile = getTempDownloadFile(downloadTempDir, request.getLength());
        DownloadLogger.d("QDown", "exec: dest file len-->" + tempDestFile.length());
        //check meta file, if not creates them.

        //meta in download
        Map<Integer, File> fileMetas = checkMetaFiles(downloadTempDir, num);
        //create parts
        dataParts = createDataParts(tempDestFile, fileMetas);

        // All workers write into the same tempDestFile, each within its own FilePart range.
        for (FilePart dataPart : dataParts) {
            RangeDownloadWorker task = new RangeDownloadWorker(getMark(), dataPart, request.downloadUrl, request.getLength());
            rangeDownloadWorkers.add(task);
        }

        try {
            // invokeAll blocks until every worker ends. future.get rethrows a worker failure as an
            // ExecutionException, which is wrapped and rethrown; this skips the rename and leaves
            // the temp data in place for a resume.
            List<Future<File>> futures = FirePoint.workers.invokeAll(rangeDownloadWorkers);

            for (Future<File> future : futures) {
                File file = future.get();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        long start = SystemClock.elapsedRealtime();
        // Any existing destination file is removed before the temp file is renamed onto its path.
        FileUtil.delete(new File(destFilePath));
        FileUtil.renameFile(tempDestFile.getAbsolutePath(), destFilePath);
        // The meta files are removed only after the rename.
        FileUtil.deleteDir(downloadTempDir.getAbsolutePath(), true);
        DownloadLogger.d("QDown", "write out cost--->" + (SystemClock.elapsedRealtime() - start));
    }

    @NonNull
    private File getTempDownloadFile(File downloadTempDir, long length) {
        //download temp file generate
        File tempDestFile = new File(downloadTempDir, "temp.download");
        RandomAccessFile raf = null;
        try {
            // An existing temp file is kept, so data written by an earlier interrupted run stays
            // available to resume from.
            if (!tempDestFile.exists()) {
                if (!tempDestFile.createNewFile()) {
                    throw new RuntimeException("failed create temp download file");
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("failed create temp download file", e);
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return tempDestFile;
    }

    /**
     * Concatenates the part files in index order into a freshly created destination through an
     * Okio appending sink.
     */
    private void writeOut(List<FilePart> dataParts, InnerRequest request) {
        File file = new File(request.getDestFilePath());
        if (file.exists()) {
            if (!file.delete()) {
                throw new RuntimeException("unable to delete file-->" + file);
            }
        }
        try {
            file.createNewFile();
            BufferedSink bufferedSink = Okio.buffer(Okio.appendingSink(file));
            int dataPartsSize = dataParts.size();
            for (int i = 0; i < dataPartsSize; i++) {
                FilePart dataPart = dataParts.get(i);
                Source source = Okio.source(dataPart.file);
                bufferedSink.writeAll(source);
                bufferedSink.flush();
                DownloadLogger.d("QDown", "out part len-->" + dataPart.getLen());
            }
            DownloadLogger.d("QDown", "out len-->" + file.length());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private List<FilePart> createDataParts(File destFile, Map<Integer, File> fileMeta) {
        List<FilePart> result = new ArrayList<>();
        int num = fileMeta.size();
        long ctLength = contentLength;
        // Integer division, with the last part taking the remainder. For example, a length of 10
        // in 3 parts gives inclusive ranges 0-2, 3-5 and 6-9.
        long partLength = ctLength / num;
        long len = 0;
        for (int i = 0; i < num; i++) {
            if (i == num - 1) {
                len = ctLength - i * partLength;
            } else {
                len = partLength;
            }
            Log.d("QDown", "exec: dest file len 2-->" + destFile.length());
            result.add(new FilePart(i, i * partLength, i * partLength + len - 1, destFile, fileMeta.get(i)));
        }
        return result;
    }

    private Map<Integer, File> checkMetaFiles(File tempDir, int num) {
        //check if exists or creates them
        boolean exists = false;
        // Meta files are reused only if every expected one exists. Otherwise the directory is
        // cleared and all meta files are created empty, so each part starts from its own start,
        // because no magic header is found.
        Map<Integer, File> fileNames = generateMetaFileNames(tempDir, num);
        if (fileNames.size() > 0) {
            exists = true;
            for (File fileName : fileNames.values()) {
                if (!fileName.exists()) {
                    exists = false;
                    break;
                }
            }
        }
        if (!exists) {
            FileUtil.clearDir(tempDir, null);
            if (!createMetaFile(fileNames)) {
                throw new RuntimeException("filed create meta files");
            }
        }
        return fileNames;
    }

    /**
     * Looks up files by keys 0 to size-1, as generateMetaFileNames produces them. createNewFile
     * returns false for a file that already exists, which counts as a failure here.
     */
    private boolean createMetaFile(Map<Integer, File> fileNames) {
        int size = fileNames.size();
        for (int i = 0; i < size; i++) {
            File file = fileNames.get(i);
            try {
                if (!file.createNewFile()) {
                    throw new IOException("filed create meta file-->" + file);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    private Map<Integer, File> generateMetaFileNames(File tempDir, int num) {
        //generate meta file names
        HashMap<Integer, File> map = new HashMap<>();
        for (int i = 0; i < num; i++) {
            File meta = new File(tempDir, String.format(META_FILE_NAME, i + ""));
            map.put(i, meta);
        }
        return map;
    }

    /**
     * The temp directory is named "." plus the mark, inside the destination's parent, so the same
     * mark finds the same directory again. A plain file with that name is deleted and replaced by
     * a directory.
     */
    public File checkDestFileDir(String destFilePath) {
        File parentFile = LocalFileHelper.checkDestFileDir(destFilePath);
        File tempDir = new File(parentFile, "." + request.getMark());
        if (tempDir.exists()) {
            if (tempDir.isDirectory()) {
                return tempDir;
            } else {
                FileUtil.delete(tempDir);
            }
        }

        if (!tempDir.exists()) {
            if (!tempDir.mkdir()) {
                throw new RuntimeException("failed create tmp path-->" + tempDir);
            }
        }

        return tempDir;
    }

    /**
     * The part count also sets how many meta files checkMetaFiles expects to find.
     */
    private int computeThreadNum(long contentLength) {
        int num;
        if (exceedFileSizeLimit(contentLength)) {
            num = DOWN_THREAD_NUM_FOR_ONE_TASK;
        } else {
            num = 1;
        }
        return num;
    }

    private static boolean exceedFileSizeLimit(long contentLength) {
        if (contentLength > THRESHOLD) return true;
        return false;
    }

}
