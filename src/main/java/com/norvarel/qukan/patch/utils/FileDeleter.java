/*
 * Removes files and directories off the calling thread. Deletion requests become messages on a
 * single background HandlerThread, which is started when the class loads. The handler deletes the
 * directory carried in each message.
 */
package com.norvarel.qukan.patch.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.norvarel.qukan.patch.PatchLogger;

import java.io.File;
import java.util.HashSet;

/**
 * 文件异步删除器
 */
public class FileDeleter {

    private static final HashSet<File> WAITING_DELETE = new HashSet<>();
    private static final String TAG = "FileDeleter";

    //已经接收到需要删除的目录，准备从后台清理
    private static final int WHAT_ClEAR_DIR = 1;

    //后台处理
    private static Handler backHandler;

    static {
        // The thread is started once for the whole class and is not quit anywhere here.
        final HandlerThread handlerThread = new HandlerThread("");
        handlerThread.start();
        backHandler = new Handler(handlerThread.getLooper()) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_ClEAR_DIR:
                        File delete = (File) msg.obj;
                        IOUtil.safeDeleteDirectory(delete);
                        PatchLogger.i(TAG, "AndPatch clear Directory " + delete);
                        break;
                }
            }
        };
    }

    /**
     * 在后台清理目录
     *
     * @param dir
     */
    public static void clearDirectoryInBackground(File dir) {
        //如果当前是主现场，则丢到后台去执行
        if (Looper.myLooper() != Looper.getMainLooper()) {
            //当前已经是在后台线程了，那来这里干嘛？
            IOUtil.safeDeleteDirectory(dir);
        } else {
            backHandler.sendMessageDelayed(Message.obtain(null, WHAT_ClEAR_DIR, dir), 2 * 60 * 1000L);
        }
    }

    /**
     * 清理目录
     *
     * @param dir 需要删除的目录
     */
    public static void deleteFile(boolean cacheRepair,File dir,long delay) {
        if(cacheRepair) {
            // Passing null removes every pending message, so delayed clears queued earlier,
            // including those from clearDirectoryInBackground, are cancelled.
            backHandler.removeCallbacksAndMessages(null);
        }
        backHandler.sendMessageDelayed(Message.obtain(null, WHAT_ClEAR_DIR, dir),delay);
    }

    /**
     * 获取一个创建删除线程
     */
    public static Thread makeDeleteThread(final String removePath) {
        // An empty path yields a thread that does nothing. The caller must start the returned
        // thread.
        return TextUtils.isEmpty(removePath) ? new Thread() : new Thread() {
            public void run() {
                IOUtil.deleteFile(new File(removePath));
            }
        };
    }

}
