/*
 * Checks the floating timer on the short-video feed against the coin balance held by the test
 * backend. Each test signs in and opens the feed through the shared feed-test helpers. It then
 * advances the main looper until timerOn finds a running timer view. Finally it moves simulated
 * time on and compares the timer's progress and the user's coins.
 */
package com.norvarel.open.framework.video.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenlano.qhy.AppTestBase;
import com.fenlano.qhy.R;
import com.fenlano.qhy.backend.Accounts;
import com.norvarel.open.common.ui.BaseActivity;
import com.norvarel.open.framework.common.utils.SpUtils;
import com.norvarel.open.framework.video.ShortVideoFeedTest;
import com.norvarel.open.framework.video.timer.manager.VideoTimerManager;
import com.norvarel.open.framework.video.timer.view.TimerView;
import com.norvarel.open.framework.video.widgets.pagerview.PagerView;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

/**
 * The floating timer of the video page counts the time a video plays; a full lap earns the lap's
 * coins from the backend. A paused video is not counted.
 */
public class VideoTimerTest extends AppTestBase {

    /** The timer is one per process: take it from an earlier test's screen, with its progress. */
    @Before
    public void takeAwayEarlierTimer() {
        VideoTimerManager.getInstance().detachActivity();
        // clear() empties the whole default preference store, not only timer keys, so no value
        // stored by any earlier test carries over.
        SpUtils.getDefault().clear();
    }

    /** The floating timer on the host's screen, or null. */
    public static TimerView timerOn(BaseActivity host) {
        // Only direct children of the activity's content frame are searched, so a timer nested
        // deeper in the hierarchy would not be found.
        ViewGroup content = host.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof TimerView) {
                return (TimerView) content.getChildAt(i);
            }
        }
        // Reached when no child is a TimerView. The wait conditions check for null before calling
        // into the result.
        return null;
    }

    private static void idleSeconds(int seconds) {
        // Moves the main looper's clock forward by the given seconds and runs the tasks due in
        // that span. This is how timer ticks and playback advance in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void watchingAFullLapEarnsItsCoins() {
        Accounts.User user = ShortVideoFeedTest.signIn();
        BaseActivity host = ShortVideoFeedTest.openFeed();
        idleSeconds(1);
        waitFor(() -> timerOn(host) != null && timerOn(host).isCountDownRunning());
        // One second plus twenty-five seconds of counting is still short of a full lap, so no
        // coins may have been paid yet.
        idleSeconds(25);
        assertEquals(0, user.coins);
        // Nothing else moves the clock while waiting, so each round advances it by one second
        // before checking for the ten coins one lap earns.
        waitFor(() -> {
            idleSeconds(1);
            return user.coins == 10;
        });
        // The next lap is counted from the start.
        waitFor(() -> timerOn(host).isCountDownRunning() && timerOn(host).getCurrentProgressTime() < 5000);
    }

    @Test
    public void pausedVideoIsNotCounted() {
        Accounts.User user = ShortVideoFeedTest.signIn();
        BaseActivity host = ShortVideoFeedTest.openFeed();
        idleSeconds(1);
        waitFor(() -> timerOn(host) != null && timerOn(host).isCountDownRunning());
        PagerView pager = host.findViewById(R.id.community_recycler_view);
        // The tap goes to the control-panel layer of the first page.
        View touchLayer = ShortVideoFeedTest.page(pager, 0).findViewById(R.id.fl_control_panel_container);
        long now = SystemClock.uptimeMillis();
        // Both events share the same down time and position, and the up follows 20 ms later, so
        // together they form one tap.
        touchLayer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        touchLayer.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, 10, 0));
        // One second lets the pause take effect before progress is sampled.
        idleSeconds(1);
        assertNotNull(timerOn(host));
        long counted = timerOn(host).getCurrentProgressTime();
        // Forty more seconds of looper time must leave progress exactly where it was sampled.
        idleSeconds(40);
        assertEquals(counted, timerOn(host).getCurrentProgressTime());
        assertEquals(0, user.coins);
    }
}
