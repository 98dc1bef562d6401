package com.norvarel.open.framework.video.timer.manager;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.framework.common.constant.WebUrls;
import com.norvarel.open.framework.common.utils.ScreenUtils;
import com.norvarel.open.framework.common.utils.SpUtils;
import com.norvarel.open.framework.common.utils.http.RZoneHttpClient;
import com.norvarel.open.framework.common.utils.http.request.AbstractApiCallback;
import com.norvarel.open.framework.video.timer.core.TimerListener;
import com.norvarel.open.framework.video.timer.model.TimerMoreDataBean;
import com.norvarel.open.framework.video.timer.view.TimerView;

/**
 * The one floating video timer. It counts the watch time of the lap the backend hands out;
 * when a lap is full it claims the lap's coins, shows them, and starts the next lap.
 */
public final class VideoTimerManager implements TimerListener {
    /** Milliseconds of the current lap already counted when the timer was last taken away. */
    private static final String KEY_LAST_POSITION = "community_timer_last_position";
    private static final VideoTimerManager INSTANCE = new VideoTimerManager();

    private Activity activity;
    private TimerView timerView;
    private String source;
    private TimerMoreDataBean lapData;
    /** Whether watch time is to be counted (between startTimer and stopTimer). */
    private boolean counting;
    /** What KEY_LAST_POSITION held when the shown countdown began. */
    private long lapStartPosition;

    private VideoTimerManager() {
    }

    public static VideoTimerManager getInstance() {
        return INSTANCE;
    }

    public void attachActivity(Activity activity) {
        if (activity == null || activity == this.activity) {
            return;
        }
        detachActivity();
        this.activity = activity;
        timerView = new TimerView(activity).setTimerListener(this);
        int size = ScreenUtils.dp2px(activity, 64);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.TOP);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(timerView, params);
        // The lap is the signed-in user's: it is asked for each time the timer shows.
        lapData = null;
        loadLap();
    }

    public void detachActivity() {
        if (timerView == null) {
            return;
        }
        timerView.pauseCountDown();
        if (lapData != null) {
            SpUtils.getDefault().putLong(KEY_LAST_POSITION, lapStartPosition + timerView.getCurrentProgressTime());
        }
        timerView.release();
        ((ViewGroup) timerView.getParent()).removeView(timerView);
        timerView = null;
        activity = null;
    }

    public void bindSource(String source) {
        this.source = source;
    }

    public void startTimer() {
        counting = true;
        if (timerView == null || lapData == null) {
            return;
        }
        if (timerView.isCountDownPaused()) {
            timerView.resumeCountDown();
        } else if (!timerView.isCountDownRunning()) {
            timerView.startCountDown();
        }
    }

    public void stopTimer() {
        counting = false;
        if (timerView != null) {
            timerView.pauseCountDown();
        }
    }

    private void loadLap() {
        RZoneHttpClient.post(BaseApplication.getInstance(), WebUrls.apiUrl("/timer/info"), new AbstractApiCallback<TimerMoreDataBean>() {
            @Override
            public void onSuccess(TimerMoreDataBean response) {
                lapData = response;
                beginLap();
            }
        }, TimerMoreDataBean.class);
    }

    /** Sets the timer to the current lap, less what was counted of it before. */
    private void beginLap() {
        if (timerView == null || lapData == null || lapData.getLap() == null) {
            return;
        }
        lapStartPosition = SpUtils.getDefault().getLong(KEY_LAST_POSITION, 0L);
        timerView.startTimer(lapData.getLap().getDuration());
        if (counting) {
            timerView.startCountDown();
        }
    }

    @Override
    public void onCountDownFinish() {
        SpUtils.getDefault().putLong(KEY_LAST_POSITION, 0L);
        TimerMoreDataBean.Progress progress = lapData.getProgress();
        NameValueUtils params = NameValueUtils.init().append("source", source);
        if (progress != null) {
            params.putLong("group_id", progress.getGroupId()).putLong("round_id", progress.getRoundId())
                    .putLong("lap_id", progress.getLapId());
        }
        RZoneHttpClient.post(BaseApplication.getInstance(), WebUrls.apiUrl("/timer/reward"), params.build(), new AbstractApiCallback<TimerMoreDataBean>() {
            @Override
            public void onSuccess(TimerMoreDataBean response) {
                lapData = response;
                if (timerView != null) {
                    timerView.showCompleteAnimation(response.getCoin());
                }
                beginLap();
            }
        }, TimerMoreDataBean.class);
    }

    @Override
    public void onTouched() {
    }

    /** The user closed the timer: it goes away and stops counting. */
    @Override
    public void onClosed() {
        stopTimer();
        detachActivity();
    }

    @Override
    public void onRedBagShown() {
    }
}
