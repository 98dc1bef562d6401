/*
 * Checks PlayerListManager and PlayerAttachListManager with QkVideoViews in a Robolectric activity
 * that is rebuilt before every test. URLs come from the test backend through video(position), and
 * the main looper is advanced with idle. Each test creates its own manager and asserts on which
 * view plays, which is released, and how much watch time is reported.
 */
package com.norvarel.open.qbase.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;

import com.fenlano.qhy.AppTestBase;
import com.norvarel.open.qbase.R;
import com.norvarel.open.qbase.videoplayer.media.MediaSourceFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The list managers keep one playing view per list position and release the others; the watch
 * time they report adds up only while a video plays.
 */
public class PlayerListManagerTest extends AppTestBase {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Uri video(int position) {
        // Tests compare against a second call, so the same position must give an equal Uri each
        // time.
        return MediaSourceFactory.create(backend.url() + "/v/" + position + ".mp4");
    }

    @Test
    public void listManagerDestroysTheViewItLeaves() {
        PlayerListManager manager = new PlayerListManager();
        QkVideoView first = new QkVideoView(activity);
        manager.setCurrentVideoView(first);
        manager.play(video(1));
        idle(500);
        assertTrue(first.isPlaying());

        QkVideoView second = new QkVideoView(activity);
        manager.setCurrentVideoView(second);
        manager.play(video(2));
        idle(500);
        // The view left behind is stopped and its Uri cleared, not merely paused.
        assertFalse(first.isPlaying());
        assertNull(first.getVideoUri());
        assertTrue(manager.isPlaying());
        assertEquals(video(2), manager.getPlayUri());
    }

    @Test
    public void attachListManagerPromotesThePreloadedViewAndReleasesTheOthers() {
        FrameLayout container = new FrameLayout(activity);
        container.addView(new QkVideoView(activity));
        container.addView(new QkVideoView(activity));
        PlayerAttachListManager manager = new PlayerAttachListManager(activity, 3);
        // Attaching trims the container from two views to one, and that remaining view is the
        // focused one.
        manager.attachView(container);
        assertEquals(1, container.getChildCount());
        QkVideoView focus = (QkVideoView) container.getChildAt(0);

        // Two sources are preloaded. changToNewUri then selects video 2, and the second attachView
        // puts its view into the container before go() starts it.
        manager.preLoad(video(2));
        manager.preLoad(video(3));
        manager.changToNewUri(video(2));
        manager.attachView(container).go();
        idle(500);
        QkVideoView promoted = container.findViewById(R.id.video_view);
        assertEquals(video(2), promoted.getVideoUri());
        // The preloaded view replaces the focused one; the focused view does not load the new Uri
        // itself.
        assertTrue(promoted != focus && promoted.isPlaying());
        assertSame(promoted, container.getChildAt(0));

        // Releasing the views without focus leaves the promoted view playing but takes the old
        // focused view's media player away.
        manager.releaseLoseFocusVideo();
        assertTrue(manager.isPlaying());
        assertNull(focus.getMediaPlayer());
    }

    @Test
    public void watchTimeAddsUpOnlyWhilePlaying() {
        PlayerListManager manager = new PlayerListManager();
        manager.setCurrentVideoView(new QkVideoView(activity));
        manager.play(video(1));
        // 1200 ms of looper time after play count as 1000 ms of watch time. The 5000 ms paused add
        // nothing, and 1000 ms after start add 1000 more, for 2000.
        idle(1_200);
        manager.pause();
        idle(5_000);
        assertEquals(1_000, manager.getWatchTime());
        manager.start();
        idle(1_000);
        assertEquals(2_000, manager.getWatchTime());
    }
}
