/*
 * Looks up the running process's name and closes streams while ignoring their failures.
 */
package com.quaveza.perfmonitor.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.io.Closeable;

public class QPerfUtil {

    /** The name of this process, or "" when the system doesn't list it. */
    public static String getProcessName(Application application) {
        ActivityManager manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        // Either the manager or its list of running processes may be null, and both cases fall
        // through to the empty result.
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                // The current process is the entry whose pid matches; if no entry matches, the
                // loop ends and the empty result is returned.
                if (process.pid == android.os.Process.myPid()) {
                    return process.processName;
                }
            }
        }
        return "";
    }

    public static void closeQuietly(Closeable closeable) {
        // A null closeable is skipped and any exception from close is dropped, so callers can use
        // this in finally blocks without checks.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
