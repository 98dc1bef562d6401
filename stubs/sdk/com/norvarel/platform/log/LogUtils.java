package com.norvarel.platform.log;

import android.util.Log;

/**
 * Stand-in for the platform log SDK: writes to Android's log. Debug and info lines are written only
 * when {@link LogConfig} is in debug; warnings and errors always.
 */
public final class LogUtils {
    private static final String TAG = "QLog";

    private LogUtils() {
    }

    public static void log(String msg) {
        d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (LogConfig.isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (LogConfig.isDebug()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
