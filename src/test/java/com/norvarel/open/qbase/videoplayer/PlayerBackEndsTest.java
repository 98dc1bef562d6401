/*
 * Plays test-backend videos on the two player back ends inside a Robolectric activity, moving the
 * main looper forward with idle so playback can progress. One test drives QkPlayer directly, bound
 * to a QkVideoView whose listener counts seek starts. The other plays through QkVideoView from a
 * start position and checks where playback stands.
 */
package com.norvarel.open.qbase.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import com.fenlano.qhy.AppTestBase;
import com.norvarel.open.qbase.videoplayer.core.SimpleMediaPlayerListener;
import com.norvarel.open.qbase.videoplayer.player.PlayerConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The two player back ends: a seek is reported once, and a start position is kept.
 */
public class PlayerBackEndsTest extends AppTestBase {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void vendorPlayerReportsOneSeekStart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QkVideoView view = new QkVideoView(activity);
        // A one-element array, so the anonymous listener can change the count.
        int[] seeks = {0};
        view.addMediaPlayerListener(new SimpleMediaPlayerListener() {
            @Override
            public void onSeekStart() {
                seeks[0]++;
            }
        });
        QkPlayer player = new QkPlayer();
        player.initPlayer(activity, new PlayerConfig());
        // Seek starts are counted by the view's listener, so the player is bound to that view
        // before it plays.
        player.bindVideoView(view);
        player.play(backend.url() + "/v/1.mp4");
        // Half a second of looper time lets the source prepare before seeking.
        idle(500);
        player.seekTo(4_000);
        // One seekTo gives exactly one seek start. The position already reads 4000 ms on return,
        // with no further idling.
        assertEquals(1, seeks[0]);
        assertEquals(4_000, player.getCurrentPosition());
    }

    @Test
    public void ijkPlayerStartsAtTheGivenPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QkVideoView view = new QkVideoView(activity);
        view.play(Uri.parse(backend.url() + "/v/1.mp4"), 4_000L);
        idle(500);
        assertTrue(view.isPlaying());
        // The check is at-least rather than equal, because 500 ms of play after starting at 4000
        // ms may already have moved the position on.
        assertTrue("position " + view.getCurrentPosition(), view.getCurrentPosition() >= 4_000);
    }
}
