/*
 * Shows a small reminder card over other apps once per countdown interval, and opens the main
 * screen when the card is tapped. onCreate fetches the card's title, content and interval from the
 * server, then starts a CountDownTimer with a one-minute tick. Each tick reads today's foreground
 * use on a worker thread, and the countdown restarts from the start whenever the whole-minute
 * count changes. When a countdown ends, the card shows for five seconds and the countdown begins
 * again. The timer and the pending request are released in onDestroy.
 */
package com.norvarel.open.framework.remind;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.norvarel.framework.core.thread.ThreadPool;
import com.norvarel.open.common.utils.EventTracker;
import com.norvarel.open.framework.RZApplication;
import com.norvarel.open.framework.base.BaseService;
import com.norvarel.open.framework.common.constant.WebUrls;
import com.norvarel.open.framework.common.floatwindow.FloatWindow;
import com.norvarel.open.framework.common.floatwindow.FloatWindowBounds;
import com.norvarel.open.framework.common.utils.AppUsageUtils;
import com.norvarel.open.framework.common.utils.DateTransUtils;
import com.norvarel.open.framework.common.utils.OverlayPermission;
import com.norvarel.open.framework.common.utils.ScreenUtils;
import com.norvarel.open.framework.common.utils.http.RZoneHttpClient;
import com.norvarel.open.framework.common.utils.http.request.ApiCallback;
import com.norvarel.open.framework.common.utils.http.request.RZoneApiException;
import com.norvarel.open.framework.main.MainActivity;
import com.norvarel.open.framework.remind.model.SuspensionInfo;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;

public class RemindService extends BaseService implements RemindView.RemindClickListener {

    /**
     * Length of one countdown in milliseconds. It starts at 30 minutes (1,800,000 ms), and the
     * server value replaces it before the first timer is built.
     */
    private long intervalMillis = 30 * 60 * 1000;
    /**
     * Period between onTick calls, so foreground use is checked once a minute.
     */
    private final long tickIntervalMillis = 60 * 1000;
    private CountDownTimer countDownTimer;
    private FloatWindow overlayHelper;
    private RemindView remindView;
    /**
     * Foreground use in whole minutes at the last check. Zero means no reading has been taken yet.
     */
    private int lastMinute;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        overlayHelper = new FloatWindow();
        remindView = new RemindView(this);
        // The view reports taps back to this service, which dismisses the card and opens the main
        // screen.
        remindView.setListener(this);

        //请求悬浮窗信息
        RZoneHttpClient.post(this, WebUrls.quhuyanUrl("/suspension/getInfo"), new ApiCallback<SuspensionInfo>() {
            // The timer starts only after this request ends, on success or on error, so a server
            // interval is already in place for the first countdown. A cancelled request starts no
            // timer.
            @Override
            public void onSuccess(SuspensionInfo rst) {
                // The server gives the interval in minutes. For example, 15 becomes 15 * 60 * 1000
                // = 900,000 ms. An interval of 0 or less keeps the default.
                if (rst.getTimeInterval() > 0) {
                    intervalMillis = rst.getTimeInterval() * 60 * 1000;
                }
                remindView.setContent(rst.getShowContent());
                remindView.setTitle(rst.getShowTitle());
                startTimer();
            }

            @Override
            public void onError(RZoneApiException ex) {
                // A failed request still starts the countdown with the default interval, and the
                // view's texts stay as the layout set them.
                startTimer();
            }

            @Override
            public void onCancel() {

            }
        }, SuspensionInfo.class );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Cancels the settings request registered under this service, if it is still pending.
        RZoneHttpClient.cancelRequest(this);
    }

    private void startTimer() {
        // The interval is read here, when the timer is built, so changing intervalMillis later
        // does not affect this timer.
        countDownTimer = new CountDownTimer(intervalMillis, tickIntervalMillis) {

            @Override
            public void onTick(long millisUntilFinished) {
                checkMinuteChange();
            }

            @Override
            public void onFinish() {
                // Each finished countdown shows the card and then runs the same countdown again,
                // so the reminder repeats every interval.
                showOverlay();
                restartTimer();
            }
        };
        countDownTimer.start();
    }

    private void checkMinuteChange() {
        // The usage query runs on the pool, off the main thread. Only the comparison and the
        // restart are posted back to the main looper, where the timer fields are touched.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long startUsageTimeMillis = DateTransUtils.getTodayStartStamp2(0, 0, 0);
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    AppUsageUtils.queryUsageStats(RZApplication.context, startUsageTimeMillis, currentTimeMillis);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }

                // Integer division gives whole minutes, e.g. 185000 / 60000 = 3. The countdown
                // restarts only when this number differs from the previous tick's.
                final int currentMinute = (int) (AppUsageUtils.getForegroundTime() / 60000);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The first reading only seeds lastMinute, so it does not restart the
                        // countdown.
                        if (lastMinute == 0) {
                            lastMinute = currentMinute;
                        }

                        //前台使用时长变化时重新计时
                        if (lastMinute != currentMinute) {
                            lastMinute = currentMinute;
                            restartTimer();
                        }
                    }
                });
            }
        });
    }

    /**
     * Calling cancel and then start on the same CountDownTimer runs the full interval again from
     * its beginning. Before startTimer has run, the field is null and nothing happens.
     */
    private void restartTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    private void showOverlay() {
        // Without overlay permission the card is skipped, and no show event is tracked.
        if (overlayHelper != null && OverlayPermission.canDrawOverlays(this)) {
            overlayHelper.show(this, remindView, buildOverlayParams(this));

            // The card closes itself 5000 ms after showing, whether or not it was tapped.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    overlayHelper.dismiss();
                }
            }, 5000);

            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("in_app_visit", 0);
            EventTracker.trackEvent("overlay_show", param);
        }
    }

    private FloatWindowBounds buildOverlayParams(Context context) {
        FloatWindowBounds rst = new FloatWindowBounds();
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getContentHeight(context, false);
        int statusBarHeight = ScreenUtils.getStatusBarHeightOrDefault(context);

        // The card is 200 by 51 dp and sits 114 dp down. offsetX plus the width equals the screen
        // width, e.g. 1080 − 600 = 480 px.
        rst.width = ScreenUtils.dp2px(this, 200);
        rst.height = ScreenUtils.dp2px(this, 51);
        rst.offsetX = screenWidth - rst.width;
        rst.offsetY = ScreenUtils.dp2px(this, 114);

        return rst;
    }

    @Override
    public void onRemindClick() {
        // Closes the card before opening the main screen.
        if (overlayHelper != null) {
            overlayHelper.dismiss();
        }

        Intent canSelfIntent = new Intent(this, MainActivity.class);
        // A service is no Activity context, so the screen opens in its task.
        canSelfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(canSelfIntent);

        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("in_app_visit", 0);
        EventTracker.trackEvent("overlay_click", param);
    }
}
