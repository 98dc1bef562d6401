/*
 * Android log calls for the monitor.
 */
package com.quaveza.perfmonitor.utils;

import android.util.Log;

/**
 * The monitor's log, on Android's.
 */
public class QPerfLog {

    public static void d(String tag, String format, Object... args) {
        // With no args the text is logged unformatted, so a stray % in it cannot make
        // String.format throw.
        Log.d(tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
