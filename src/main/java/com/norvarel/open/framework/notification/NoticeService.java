/*
 * Runs as a foreground service whose custom notification shows two of today's durations and a
 * pending coin count. onCreate builds the notification, then a Timer task runs at once and every
 * minute. Each tick queries usage stats and posts the two formatted durations to the main thread.
 * On every fifth counted tick it also uploads minutes to the lock-screen endpoint, whose reply
 * sets the coin text. Each update caches its text, rebuilds the views from all cached texts and
 * calls startForeground again.
 */
package com.norvarel.open.framework.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.widget.RemoteViews;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.open.common.utils.EventTracker;
import com.norvarel.open.framework.RZApplication;
import com.norvarel.open.framework.base.BaseService;
import com.norvarel.open.framework.common.constant.WebUrls;
import com.norvarel.open.framework.common.utils.AppUsageUtils;
import com.norvarel.open.framework.common.utils.DateTransUtils;
import com.norvarel.open.framework.common.utils.NotificationUtils;
import com.norvarel.open.framework.common.utils.http.RZoneHttpClient;
import com.norvarel.open.framework.common.utils.http.request.ApiCallback;
import com.norvarel.open.framework.common.utils.http.request.RZoneApiException;
import com.norvarel.open.framework.lock.model.LockScreenMoney;
import com.tencent.bugly.crashreport.CrashReport;
import com.fenlano.qhy.R;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class NoticeService extends BaseService {
    /**
     * Counts only ticks that pass the zero check.
     */
    private long tickCount;
    private TimerTask timerTask;
    private Timer timer;
    private RemoteViews remoteViews;
    private Notification notification;
    /**
     * Cached so each rebuild reapplies all three texts: a minute update keeps the last coin text
     * and a coin reply keeps the durations. Null means not received yet.
     */
    private String lastUsageText;
    private String lastBlackText;
    private String lastCoinText;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 应用被部分系统杀死后能够恢复后台任务的执行
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The timer is created in onCreate, so repeated start commands add no timers.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createForegroundNotification();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                long todayStartStamp = DateTransUtils.getTodayStartStamp2(0, 0, 0);
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    // A failed query is printed and reported to Bugly, and the tick still reads
                    // the values below.
                    AppUsageUtils.queryUsageStats(RZApplication.context, todayStartStamp, currentTimeMillis);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }
                long remainingSeconds = AppUsageUtils.getRemainingSeconds(todayStartStamp, currentTimeMillis);
                long foregroundSeconds = AppUsageUtils.getForegroundSeconds(todayStartStamp, currentTimeMillis);

                // A zero value skips the update, the upload and the counter increment for this
                // tick.
                if (remainingSeconds == 0 || foregroundSeconds == 0) {
                    return;
                }

                String usageText = "使用时长" + DateTransUtils.formatDuration(remainingSeconds, false);
                String blackText = "黑屏时长" + DateTransUtils.formatDuration(foregroundSeconds, false);

                // The timer runs on its own thread, so field writes and notification updates are
                // posted to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        lastUsageText = usageText;
                        lastBlackText = blackText;
                        rebuildRemoteViews();
                        showResidentNotification();
                    }
                });

                // 每五次计时请求一次锁屏接口，刷新待领取金币
                if (NoticeService.this.tickCount++ % 5 == 0 || NoticeService.this.tickCount == 0) {
                    // The counter is post-incremented, so uploads go out on counted ticks 0, 5, 10
                    // and so on. Minutes are truncated, e.g. 359 seconds sends 5.
                    uploadScreenTime(foregroundSeconds / 60l);
                }
            }
        };
        // Delay 0 runs the first tick at once; later ticks follow at a fixed 60 000 ms delay.
        timer.schedule(timerTask, 0, 60 * 1000);
    }

    private void uploadScreenTime(long screenTime) {
        NameValueUtils nameValueUtils = NameValueUtils.create();
        nameValueUtils.append("screenTime", screenTime);
        // 1 when usage-stats permission is granted, otherwise 0.
        nameValueUtils.append("viewFlag", AppUsageUtils.hasUsageStatsPermission() ? 1 : 0);
        RZoneHttpClient.post(this, WebUrls.quhuyanUrl("/app/lockSceen"), nameValueUtils.build(), new ApiCallback<LockScreenMoney>() {
            @Override
            public void onSuccess(LockScreenMoney data) {
                lastCoinText = data.getRewardValue() + "金币待领取";
                rebuildRemoteViews();
                showResidentNotification();
            }

            // Failures and cancellation do nothing, so the notification keeps its previous coin
            // text.
            @Override
            public void onError(RZoneApiException throwable) {

            }

            @Override
            public void onCancel() {

            }
        }, LockScreenMoney.class);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        tickCount = 0;
    }

    private void createForegroundNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, ResidentNotificationReceiver.class);
        // Tapping the notification broadcasts to ResidentNotificationReceiver; FLAG_IMMUTABLE
        // declares the mutability that newer Android versions require.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(getApplicationContext())
                .setSmallIcon(R.mipmap.app_launcher_icon)
                .setContent(getRemoteViews())
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true);
        // Channels exist only from API 26; the channel id is the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = getApplicationContext().getPackageName();
            NotificationChannel mChannel = new NotificationChannel(id, "默认通知", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
            builder.setChannelId(getApplicationContext().getPackageName());
        }
        notification = builder.build();
        // This assignment replaces the flags the builder set.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        showResidentNotification();
    }


    private void showResidentNotification() {
        // Nothing is shown before the notification is built or while NotificationUtils reports
        // notifications as disabled.
        if (notification != null && NotificationUtils.isNotificationEnabled(this)) {
            // With the fixed id 1, each call replaces the shown notification. Each call also logs
            // a show event, so every refresh counts as one.
            startForeground(1, notification);
            HashMap<String, Object> extraMap = new HashMap<>();
            extraMap.put("in_app_visit", 0);
            EventTracker.trackEvent("resident_notification_show", extraMap);
        }
    }

    /**
     * Replaces the views with a fresh instance holding only the latest texts.
     */
    private void rebuildRemoteViews() {
        // RemoteViews keeps each setter as an action replayed on apply, so a reused instance would
        // grow with every update.
        remoteViews = null;
        // Null texts are skipped, leaving the layout's default until a value arrives.
        if (lastUsageText != null) {
            getRemoteViews().setTextViewText(R.id.tv_time_use, lastUsageText);
        }
        if (lastBlackText != null) {
            getRemoteViews().setTextViewText(R.id.tv_time_black, lastBlackText);
        }
        if (lastCoinText != null) {
            getRemoteViews().setTextViewText(R.id.tv_coin_get, lastCoinText);
        }
        if (notification != null) {
            // The new views appear only when showResidentNotification next calls startForeground.
            notification.contentView = getRemoteViews();
        }
    }

    /**
     * The current RemoteViews instance is shared by the notification and text updates.
     */
    private RemoteViews getRemoteViews() {
        // Created lazily, both for the first build and after rebuildRemoteViews clears the field.
        if (remoteViews == null) {
            remoteViews = new RemoteViews(getPackageName(), R.layout.layout_custom_notification);
        }
        return remoteViews;
    }
}
