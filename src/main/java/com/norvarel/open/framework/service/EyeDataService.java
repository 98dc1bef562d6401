/*
 * Reports usage to the server every five minutes while the service lives. A java.util.Timer runs
 * the task on its own thread, once at start and then every 300,000 ms. Each run refreshes usage
 * stats for the span from the DateTransUtils start stamp to now, reads two second counts, turns
 * them into minutes, and posts them as black and usage.
 */
package com.norvarel.open.framework.service;

import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.open.framework.RZApplication;
import com.norvarel.open.framework.base.BaseService;
import com.norvarel.open.framework.common.constant.WebUrls;
import com.norvarel.open.framework.common.utils.AppUsageUtils;
import com.norvarel.open.framework.common.utils.DateTransUtils;
import com.norvarel.open.framework.common.utils.http.RZoneHttpClient;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Timer;
import java.util.TimerTask;

public class EyeDataService extends BaseService {
    private Timer usageTimer;
    private TimerTask usageTask;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        usageTimer = new Timer();
        usageTask = new TimerTask() {
            @Override
            public void run() {
                long todayStartStamp2 = DateTransUtils.getTodayStartStamp2(0, 0, 0);
                long currentTimeMillis = System.currentTimeMillis();
                // A failed query is printed and sent to the crash reporter, but the counts are
                // still read and posted.
                try {
                    AppUsageUtils.queryUsageStats(RZApplication.context, todayStartStamp2, currentTimeMillis);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }

                long black = AppUsageUtils.getForegroundSeconds(todayStartStamp2, currentTimeMillis);
                // Integer division truncates, e.g. 359 seconds gives 5 minutes.
                black /= 60;

                long usage = AppUsageUtils.getRemainingSeconds(todayStartStamp2, currentTimeMillis);
                usage /= 60;

                NameValueUtils param = NameValueUtils.init();
                param.append("black", black);
                param.append("usage", usage);
                RZoneHttpClient.post(getBaseContext(), WebUrls.quhuyanUrl("/app/pushNotice"), param.build());
            }
        };

        usageTimer.schedule(usageTask, 0, 5 * 60 * 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timer.cancel drops the scheduled runs and lets the timer thread end after any task
        // already running. A cancelled Timer cannot be scheduled again.
        if (usageTimer != null) {
            usageTimer.cancel();
            usageTimer = null;
        }
    }
}
