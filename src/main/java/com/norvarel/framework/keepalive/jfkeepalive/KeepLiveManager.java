/*
 * Static entry points that switch on different keep-alive mechanisms: a daemon installer, mode
 * flags on ActivityHelper followed by a shared service start, a receiver mode flag, and an hourly
 * persisted periodic job. The three Application-based starters differ only in the three booleans
 * they pass to ActivityHelper.setKeepAliveMode before calling applyKeepAlive, so the mode is
 * always set before KeepLiveService is started. No state is kept here beyond one constant.
 */
package com.norvarel.framework.keepalive.jfkeepalive;

import android.app.ActivityManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.keepalive.innokeepalive.ActivityHelper;
import com.norvarel.framework.keepalive.innokeepalive.KeepLiveService;
import com.norvarel.framework.keepalive.jfkeepalive.service.WatchmenReceiver;

public class KeepLiveManager {

    /**
     * One hour in milliseconds, 60 * 60 * 1000 = 3,600,000, used as the periodic interval of the
     * scheduled job.
     */
    private static final long PERIODIC_TIME = 60 * 60 * 1000;

    /**
     * 抢占式保活.MarsDaemon is an Android AppProcess Daemon!
     */
    public static void startMarsKeepAlive(Context context) {
        KeepAliveInstaller.install(context);
    }

    /**
     * 循环播放静音Music的保活方式
     */
    public static void startMusicKeepAlive(Application application) {
        ActivityHelper.setKeepAliveMode(true, false, false);
        applyKeepAlive(application);
    }

    /**
     * 开启1像素透明Activity的保活方式
     */
    public static void startScreenKeepAlive(Application application) {
        ActivityHelper.setKeepAliveMode(false, true, false);
        applyKeepAlive(application);
    }

    /**
     * 循环播放静音Music + 1像素透明Activity的保活方式
     */
    public static void startMixtureKeepAlive(Application application) {
        ActivityHelper.setKeepAliveMode(true, true, false);
        applyKeepAlive(application);
    }

    private static void applyKeepAlive(Application application) {
        // Stays empty when no running process matches the current pid, so the package-name
        // comparison below fails and no callback is registered.
        String procName = "";
        // The service is started before the process check, so it starts in whichever process calls
        // this method.
        KeepLiveService.start(application);
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        // If the ActivityManager or its process list is unavailable, there is no process lookup
        // and no callback registration, though the service has already been started.
        if (null != manager && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    procName = process.processName;
                    break;
                }
            }
            // Activity callbacks are registered only in the process whose name equals the package
            // name; a process named like "pkg:remote" skips this.
            if (procName.equals(application.getPackageName())) {
                ActivityHelper.registerActivityCallback(application);
            }
        }
    }

    /**
     * 注册接受系统广播的保活方式
     */
    public static void startWatchReceiverKeepAlive() {
        WatchmenReceiver.setKeepAliveReceiverMode(true);
    }

    /**
     * 开启JobScheduler定时Job
     */
    public static void startJobScheduler() {
        try {
            // Android 5.0+ 使用JobScheduler
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A fixed id means a later call replaces the previously scheduled job with the
                // same id instead of adding a second one.
                int jobId = 1;
                JobInfo.Builder builder = new JobInfo.Builder(jobId,
                        new ComponentName(App.get().getPackageName(), JobSchedulerService.class.getName()));
                builder.setPeriodic(PERIODIC_TIME);
                //设置重启后任务是否需要继续被执行
                builder.setPersisted(true);
                JobScheduler jobScheduler = (JobScheduler) App.get().getSystemService(Context.JOB_SCHEDULER_SERVICE);
                jobScheduler.schedule(builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
