/*
 * File download callback that writes an OkHttp response body into a temporary file named by the
 * MD5 of the URL, resuming at a given byte offset, and renames it to the target name once the
 * stream ends. parseNetworkResponse hands the response to save. save posts progress for each chunk
 * through OkHttpUtils' delivery executor and reports failures through onError.
 */
package com.norvarel.framework.http.support;

import com.norvarel.framework.core.log.Logger;
import com.norvarel.framework.core.security.MD5Utils;
import com.norvarel.framework.http.okhttp.OkHttpUtils;
import com.norvarel.framework.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

import okhttp3.Response;
import okhttp3.internal.Util;

public abstract class BreakPointFile extends FileCallBack {
    private static final String TAG = "BreakPointFile";

    /**
     * Byte offset in the temporary file where this response's body is written, unless the server
     * answers 200.
     */
    private long startsPoint;

    //断点记录文件，下载完成后重命名为目标文件
    private File destination;
    private String destFileDir;
    private String destFileName;
    boolean fileIsCompleted = false;

    public BreakPointFile(String url, String destFileDir, String destFileName, long startsPoint) {
        super(destFileDir, destFileName);
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
        //根据url计算出断点记录文件
        destination = new File(destFileDir, MD5Utils.getMD5Code(url));
        this.startsPoint = startsPoint;
    }

    protected File save(Response response) {
        return save(response.body().byteStream(), response.body().contentLength(), response.code());
    }

    /**
     * Kept as fields so the finally block can compare the bytes written with the expected length.
     */
    private long mTotal, mFinalSum;

    /**
     * 从资源中拷贝数据
     */
    protected File save(InputStream is, long total, int code) {
        InputStream in = is;
        FileChannel channelOut = null;
        RandomAccessFile randomAccessFile = null;
        File sfile = null;
        try {
            //得到文件总长度
            mTotal = total;
            if (!destination.exists()) {
                Logger.e("TAG", "原文件不存在，重新创建");
                destination.getParentFile().mkdirs();
                destination.createNewFile();
            }
            if (destination.length() >= mTotal) {
                destination.createNewFile();
            }
            // A 416 reply is reported as an error and returns the temporary file without writing
            // to it.
            if (code == 416) {
                //不支持断点
                Logger.e("TAG", "reQuestCode:416,不支持断点");
                onError(null, new NullPointerException("server not support range"), 0);
                sfile = destination;
                return sfile;
            }
            randomAccessFile = new RandomAccessFile(destination, "rwd");
            //从startsPoint处继续写入，防止覆盖已下载的部分
            if (startsPoint > 0 && code == 200) {
                //服务器返回了完整内容，从头写入
                randomAccessFile.setLength(0);
            } else {
                randomAccessFile.seek(startsPoint);
            }
            // sum counts only this response's bytes, not the startsPoint bytes already on disk, so
            // progress is relative to the response's content length.
            long sum = 0;
            int len = 0;
            byte[] buffer = new byte[1024];
            while ((len = in.read(buffer)) != -1) {
                sum += len;
                randomAccessFile.write(buffer, 0, len);
                mFinalSum = sum;
                // Each chunk posts a new runnable holding a snapshot of the counts, so the
                // delivery thread reports the values as they were at post time.
                OkHttpUtils.getInstance().getDelivery().execute(new CustomRunnable(mFinalSum, mTotal));
            }
            sfile = new File(destFileDir, destFileName);
            // If the rename fails, the caller gets the temporary file instead of the target file.
            if (destination.renameTo(sfile)) {
                return sfile;
            }
            sfile = destination;
        } catch (Exception e) {
            e.printStackTrace();
            // Skipped when some but not all bytes arrived, because the finally block reports that
            // case; this keeps it to one onError.
            if (!(mFinalSum > 0 && mTotal > mFinalSum)) {
                onError(null, e, 0);
            }
            sfile = destination;
        } finally {
            Logger.e("TAG", "finalSum = " + mFinalSum + "  total = " + mTotal);
            // Partial download: bytes were written, but fewer than the content length. An unknown
            // length of -1 never counts as partial.
            if (mFinalSum > 0 && mTotal > mFinalSum) {
                //下载中断了
                onError(null, new Exception("下载中断"), 0);
            }
            Util.closeQuietly(channelOut);
            Util.closeQuietly(randomAccessFile);
        }
        return sfile;
    }

    class CustomRunnable implements Runnable {
        private long sum, total;

        public CustomRunnable(long sum, long total) {
            this.sum = sum;
            this.total = total;
        }

        @Override
        public void run() {
            // Fraction of the response body received; for example, 512 of 2048 bytes reports 0.25.
            inProgress((float) sum * 1.0f / total, total, 0);
        }
    }

    @Override
    public File parseNetworkResponse(Response response, int i) throws Exception {
        return save(response);
    }
}
