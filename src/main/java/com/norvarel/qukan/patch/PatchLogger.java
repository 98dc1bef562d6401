package com.norvarel.qukan.patch;

import android.util.Log;

/**
 * The hot patch's log: messages at or above {@link #LEVEL} (android.util.Log levels) are written.
 */
public class PatchLogger {
    public static int LEVEL = Log.INFO;

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int level, String tag, String msg) {
        if (level >= LEVEL) {
            Log.println(level, tag, msg);
        }
    }
}
