/*
 * Exercises the VideoPlayer facade inside a Robolectric activity whose content is a single
 * FrameLayout, playing test-backend URLs while idle advances the main looper. The player helper
 * builds a player with the given options and source. Its listener appends each state callback's
 * name to events and keeps the latest progress values, so tests can assert the exact order of
 * callbacks. Any controller is set before attachTo(...).play().
 */
package com.norvarel.open.qbase.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;

import com.fenlano.qhy.AppTestBase;
import com.norvarel.open.qbase.videoplayer.core.BaseVideoController;
import com.norvarel.open.qbase.videoplayer.core.MediaControl;
import com.norvarel.open.qbase.videoplayer.core.MediaIntercept;
import com.norvarel.open.qbase.videoplayer.core.PlayerStateListener;
import com.norvarel.open.qbase.videoplayer.media.MediaSourceFactory;
import com.norvarel.open.qbase.videoplayer.option.PlayerOptions;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The facade as the short-video feed drives it: a player attached to a container plays a URL and
 * tells its listener and controller, pauses, resumes, completes and loops.
 */
public class VideoPlayerTest extends AppTestBase {
    /**
     * Shared by every player a test builds. A new test instance starts it empty, and a test that
     * builds a second player clears it first.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;
    /**
     * Set on every progress callback, so they hold the last reported values rather than the
     * player's current state.
     */
    private long lastPosition;
    private long lastDuration;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private VideoPlayer player(PlayerOptions options, String url) {
        VideoPlayer player = new VideoPlayer(activity);
        player.setOptions(options);
        player.setDataSource(MediaSourceFactory.create(url));
        player.setPlayerListener(new PlayerStateListener() {
            @Override
            public void onPrepare(Uri url) {
                events.add("prepare");
            }

            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onProgress(long position, long duration) {
                lastPosition = position;
                lastDuration = duration;
            }

            @Override
            public void onPause() {
                events.add("pause");
            }

            @Override
            public void onResume() {
                events.add("resume");
            }

            @Override
            public void onCompletion() {
                events.add("completion");
            }

            @Override
            public void onInterrupted() {
                events.add("interrupted");
            }

            @Override
            public void onError(int what, String error) {
                events.add("error");
            }
        });
        return player;
    }

    @Test
    public void playsReportsPausesResumesAndCompletes() {
        VideoPlayer player = player(new PlayerOptions.Builder().enableAutoPlay().build(), backend.url() + "/v/1.mp4");
        List<Long> controllerDurations = new ArrayList<>();
        // Records the duration the controller reads through its mediaControl each time media is
        // prepared.
        player.setController(new BaseVideoController(activity, null) {
            @Override
            public void onMediaPrepared() {
                controllerDurations.add(mediaControl.getDuration());
            }
        });
        player.attachTo(container).play();
        idle(500);
        assertTrue(player.isPlaying());
        // Attaching and playing adds exactly one view to the container.
        assertEquals(1, container.getChildCount());
        // The backend's 1.mp4 reports a 10000 ms duration, and prepare reaches the controller
        // once.
        assertEquals(List.of(10_000L), controllerDurations);

        idle(3_000);
        assertEquals(10_000, lastDuration);
        // After 500 ms and then 3000 ms of looper time, the position must fall between 2500 and
        // 3500 ms, which leaves room for the time spent preparing.
        assertTrue("position " + lastPosition, lastPosition >= 2_500 && lastPosition <= 3_500);
        player.pause();
        // Sampled right after pausing; two seconds later the position must be unchanged.
        long pausedAt = player.getCurrentPosition();
        idle(2_000);
        assertFalse(player.isPlaying());
        assertEquals(pausedAt, player.getCurrentPosition());

        player.resume();
        // 10000 ms more covers the rest of the 10000 ms video, so playback has ended and the last
        // reported position equals the duration.
        idle(10_000);
        assertFalse(player.isPlaying());
        assertEquals(10_000, lastPosition);
        // onProgress appends nothing, so this list is the full set of state callbacks, in order.
        assertEquals(List.of("prepare", "start", "pause", "resume", "completion"), events);
    }

    @Test
    public void loopsWithoutStopping() {
        VideoPlayer player = player(new PlayerOptions.Builder().enableLooping().enableAutoPlay().build(), backend.url() + "/v/2.mp4");
        player.attachTo(container).play();
        idle(13_000);
        assertTrue(player.isPlaying());
        // After 13000 ms the player is still playing with a position under 4000 ms, so it went
        // back to the start.
        assertTrue("position " + player.getCurrentPosition(), player.getCurrentPosition() < 4_000);
    }

    @Test
    public void withoutAutoplayWaitsForResume() {
        VideoPlayer player = player(new PlayerOptions.Builder().build(), backend.url() + "/v/3.mp4");
        player.attachTo(container).play();
        idle(2_000);
        assertFalse(player.isPlaying());
        // Without autoplay the source is still prepared, but after 2000 ms nothing has started.
        assertEquals(List.of("prepare"), events);
        player.resume();
        idle(1_000);
        assertTrue(player.isPlaying());
        // Here resume produces a start event, not a resume one.
        assertEquals(List.of("prepare", "start"), events);
    }

    @Test
    public void interceptedOrEmptySourceDoesNotPlay() {
        VideoPlayer player = player(new PlayerOptions.Builder().enableAutoPlay().build(), backend.url() + "/v/4.mp4");
        // On receiving its media control, this controller registers itself as the intercept, so it
        // can veto prepare.
        class Blocking extends BaseVideoController implements MediaIntercept {
            Blocking() {
                super(activity, null);
            }

            @Override
            public void setMediaControl(MediaControl mediaControl) {
                super.setMediaControl(mediaControl);
                mediaControl.setMediaIntercept(this);
            }

            @Override
            public boolean interceptPrepare(Uri uri) {
                // Vetoing every prepare leaves a single interrupted event, with no prepare
                // reported.
                return true;
            }

            @Override
            public boolean interceptMediaInfo(int what) {
                return false;
            }
        }
        player.setController(new Blocking());
        player.attachTo(container).play();
        idle(1_000);
        assertFalse(player.isPlaying());
        assertEquals(List.of("interrupted"), events);

        // Cleared because the second player's listener appends to the same list.
        events.clear();
        // An empty URL still reports prepare, then an error, and never plays.
        VideoPlayer empty = player(new PlayerOptions.Builder().enableAutoPlay().build(), "");
        empty.attachTo(container).play();
        idle(1_000);
        assertFalse(empty.isPlaying());
        assertEquals(List.of("prepare", "error"), events);
    }
}
