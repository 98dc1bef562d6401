package com.norvarel.open.common.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.norvarel.framework.core.common.App;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Base of the app's Application: keeps the instance for static callers, hands the context to the
 * framework, and tells the main process from the others.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    protected boolean debugMode;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static boolean isDebug() {
        return instance != null && instance.debugMode;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        App.init(this);
    }

    /** The main process is the one named after the package. */
    public boolean isMainProcess() {
        return getPackageName().equals(readProcessName(android.os.Process.myPid()));
    }

    /** The name of the process with this pid, or null when it can't be read. */
    protected String readProcessName(int pid) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        try (FileInputStream in = new FileInputStream("/proc/" + pid + "/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return end > 0 ? new String(buffer, 0, end).trim() : null;
        } catch (IOException e) {
            return null;
        }
    }

    protected String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    protected String getAppId() {
        return getPackageName();
    }
}
