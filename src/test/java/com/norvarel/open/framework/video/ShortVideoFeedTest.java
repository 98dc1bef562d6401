/*
 * Opens the short-video page inside a plain BaseActivity, either through its route or as a
 * fragment built with arguments, and reads the feed the fake backend's FeedApi serves in pages of
 * FeedApi.PAGE_SIZE posts with ids counting up from 1001. The helpers turn pages with a smooth
 * scroll while stepping the looper, and return the page view, its player and its post id at a
 * position. The tests cover playing the first video, handing the player to the next page,
 * refreshing and loading more, retrying a failed page, opening on a given post, and liking by
 * double tap, through the like button near the floating timer, and while offline.
 */
package com.norvarel.open.framework.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlano.qhy.AppTestBase;
import com.fenlano.qhy.R;
import com.fenlano.qhy.backend.Accounts;
import com.fenlano.qhy.backend.BackendServer;
import com.fenlano.qhy.backend.FeedApi;
import com.norvarel.open.common.ui.BaseActivity;
import com.norvarel.open.framework.video.adapter.ShortVideoAdapter;
import com.norvarel.open.framework.video.timer.VideoTimerTest;
import com.norvarel.open.framework.video.widgets.pagerview.PagerView;
import com.norvarel.open.qbase.account.AccountManager;
import com.norvarel.open.qbase.videoplayer.QkVideoView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The short-video page, opened through its route: it loads the feed from the backend and plays
 * the page on screen, pages on, refreshes and loads more, and likes on a double tap.
 */
public class ShortVideoFeedTest extends AppTestBase {

    public static BaseActivity openFeed() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The fragment is looked up by its route string, and commitNow adds it at once, so its
        // views exist when the pager is read on the next line.
        Fragment page = host.findFragment(host, "/app/fragment/video_container", null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        PagerView pager = host.findViewById(R.id.community_recycler_view);
        // Returns only after the first page of posts is in the adapter and the pager sits on
        // position 0.
        waitFor(() -> pager.getAdapter().getItemCount() > 0 && pager.getCurrentPosition() == 0);
        return host;
    }

    public static Accounts.User signIn() {
        Accounts.User user = backend.accounts.signIn("看客");
        AccountManager.save(user.token, user.memberId);
        return user;
    }

    public static View page(PagerView pager, int position) {
        // Returns null when the layout manager has no view for that position, for example after
        // the page was recycled.
        return pager.getLayoutManager().findViewByPosition(position);
    }

    private static QkVideoView playerOn(PagerView pager, int position) {
        ViewGroup container = page(pager, position).findViewById(R.id.fl_player_container);
        // The player is the container's first child; an empty container means no player is
        // attached to that page.
        return container.getChildCount() == 0 ? null : (QkVideoView) container.getChildAt(0);
    }

    private static void turnTo(PagerView pager, int position) {
        // The scroll is animated, so the main looper is stepped 100 ms per poll until the pager
        // reports the target position.
        pager.smoothScrollToPosition(position);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return pager.getCurrentPosition() == position;
        });
    }

    private static String postAt(PagerView pager, int position) {
        return ((ShortVideoAdapter) pager.getAdapter()).getData().get(position).getId();
    }

    @Test
    public void feedLoadsAndPlaysTheFirstVideo() {
        PagerView pager = openFeed().findViewById(R.id.community_recycler_view);
        // Only the first page has loaded at this point.
        assertEquals(FeedApi.PAGE_SIZE, pager.getAdapter().getItemCount());
        assertEquals("1001", postAt(pager, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second of looper time lets playback start, after which the cover image is hidden.
        assertTrue(playerOn(pager, 0).isPlaying());
        assertEquals(View.GONE, page(pager, 0).findViewById(R.id.imv_bg).getVisibility());
    }

    @Test
    public void pagingPlaysTheNextVideoAndStopsTheLast() {
        PagerView pager = openFeed().findViewById(R.id.community_recycler_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        QkVideoView player = playerOn(pager, 0);
        turnTo(pager, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The same player instance moves to the new page, and the URI it plays now ends in the
        // second video's file.
        assertEquals(player, playerOn(pager, 1));
        assertTrue(player.isPlaying());
        assertTrue(player.getPlayUri().getQueryParameter("path").endsWith("/2.mp4"));
        // The page left behind is either recycled or no longer holds a player.
        assertTrue(page(pager, 0) == null || playerOn(pager, 0) == null);
    }

    @Test
    public void refreshReplacesTheListAndLoadMoreAppends() {
        BaseActivity host = openFeed();
        PagerView pager = host.findViewById(R.id.community_recycler_view);
        turnTo(pager, 2);
        // Turning to index 2 triggers a load-more that appends the second page, ids 1006 onward,
        // after 1001 to 1005.
        waitFor(() -> pager.getAdapter().getItemCount() == 2 * FeedApi.PAGE_SIZE);
        assertEquals("1001", postAt(pager, 0));
        assertEquals("1006", postAt(pager, 5));

        ((SmartRefreshLayout) host.findViewById(R.id.community_refresh_layout)).autoRefresh();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return pager.getAdapter().getItemCount() == FeedApi.PAGE_SIZE;
        });
        // Two pages, 1001 to 1010, were already loaded, so the page the refresh brings starts at
        // 1011 and replaces the list.
        assertEquals("1011", postAt(pager, 0));
        waitFor(() -> pager.getCurrentPosition() == 0 && playerOn(pager, 0) != null);
    }

    /** A page that fails to load is asked for again by the next load-more, not skipped. */
    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() {
        BaseActivity host = openFeed();
        PagerView pager = host.findViewById(R.id.community_recycler_view);
        // Every feed request now fails with ApiError(-1), so the load-more triggered by turning
        // pages shows the error view.
        backend.route("/video/list", request -> {
            throw new BackendServer.ApiError(-1, "网络错误");
        });
        try {
            turnTo(pager, 2);
            waitFor(() -> host.findViewById(R.id.fl_error).getVisibility() == View.VISIBLE);
        } finally {
            // The normal feed route is reinstalled in finally, so the backend answers again even
            // if the wait fails.
            new FeedApi().install(backend);
        }
        turnTo(pager, 4);
        waitFor(() -> pager.getAdapter().getItemCount() == 2 * FeedApi.PAGE_SIZE);
        // Post 1006, the first post of the second page, lands at index PAGE_SIZE; had the failed
        // page been skipped, the posts appended there would start at 1011.
        assertEquals("1006", postAt(pager, FeedApi.PAGE_SIZE));
    }

    private static PagerView openOn(Bundle args) {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The fragment is built directly here so that the test's arguments reach it.
        ShortVideoFragment page = new ShortVideoFragment();
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.dispatchUserVisible(false);
        PagerView pager = host.findViewById(R.id.community_recycler_view);
        // The wait is for more than one item, so both the opened post and at least one post after
        // it are present.
        waitFor(() -> pager.getAdapter().getItemCount() > 1);
        return pager;
    }

    /** A page opened on a post shows it, then goes on with the videos after it, also a member's. */
    @Test
    public void aPageOpenedOnAPostGoesOnAfterIt() {
        Bundle args = new Bundle();
        args.putString("post_id", "1003");
        PagerView pager = openOn(args);
        assertEquals("1003", postAt(pager, 0));
        assertEquals("1004", postAt(pager, 1));
        turnTo(pager, 3);
        // The opened post takes index 0 and the first load brings 1004 to 1008; the load-more
        // after turning to index 3 starts at 1009, at index 1 + PAGE_SIZE.
        waitFor(() -> pager.getAdapter().getItemCount() == 1 + 2 * FeedApi.PAGE_SIZE);
        assertEquals("1009", postAt(pager, 1 + FeedApi.PAGE_SIZE));

        // The same bundle, still holding post_id 1003, now also names a member as the source, so
        // the posts after 1003 are that member's: the next one is 1006.
        args.putString("arg_source", "user");
        args.putString("member_id", "author1");
        PagerView own = openOn(args);
        assertEquals("1003", postAt(own, 0));
        assertEquals("1006", postAt(own, 1));
    }

    private static void doubleTap(View view) {
        // Two presses at the same point, 100 ms apart and each 20 ms long, so the view receives
        // them as one double tap.
        long now = SystemClock.uptimeMillis();
        for (long at : new long[]{now, now + 100}) {
            view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_UP, 10, 10, 0));
        }
    }

    @Test
    public void doubleTapLikesTheVideoOnce() {
        Accounts.User user = signIn();
        PagerView pager = openFeed().findViewById(R.id.community_recycler_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View touchLayer = page(pager, 0).findViewById(R.id.fl_control_panel_container);
        doubleTap(touchLayer);
        // The test waits for the backend to record the like; exactly one liker means the double
        // tap liked the video once.
        waitFor(() -> FeedApi.likers(backend, "1001").contains(user.memberId));
        assertEquals("1", ((TextView) page(pager, 0).findViewById(R.id.tv_like)).getText().toString());
        assertEquals(1, FeedApi.likers(backend, "1001").size());

        // The like is the user's: the page opened again shows it as theirs.
        PagerView again = openFeed().findViewById(R.id.community_recycler_view);
        // The freshly opened feed is loaded again from the backend with the user's token, so
        // isLike comes from the server.
        assertTrue(((ShortVideoAdapter) again.getAdapter()).getData().get(0).isLike);
    }

    private static Rect onWindow(View view) {
        // Bounds are taken in window coordinates so that views under different parents can be
        // compared.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The floating timer shows on the page and covers neither the like nor the comment button. */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void tapOnTheLikeButtonWithTheTimerShownLikes() {
        // The test is configured for a fixed 360x720 dp screen, which gives a known layout for the
        // overlap checks.
        Accounts.User user = signIn();
        BaseActivity host = openFeed();
        PagerView pager = host.findViewById(R.id.community_recycler_view);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The timer is added after the feed is shown, so the looper is stepped until the timer
            // exists and is on screen.
            return VideoTimerTest.timerOn(host) != null && VideoTimerTest.timerOn(host).isShown();
        });
        Rect timer = onWindow(VideoTimerTest.timerOn(host));
        Rect like = onWindow(page(pager, 0).findViewById(R.id.tv_like));
        assertFalse(Rect.intersects(timer, onWindow(page(pager, 0).findViewById(R.id.tv_comment))));
        // a tap near the like button's lower edge
        float x = like.exactCenterX();
        // The tap lands 2 px above the like button's lower edge, where a timer overlapping the
        // button would catch it.
        float y = like.bottom - 2;
        long now = SystemClock.uptimeMillis();
        // The touch is dispatched to the decor view, so whichever view is on top at that point
        // receives it.
        host.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        host.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> FeedApi.likers(backend, "1001").contains(user.memberId));
    }

    @Test
    public void offlineDoubleTapDoesNotLike() {
        signIn();
        PagerView pager = openFeed().findViewById(R.id.community_recycler_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ConnectivityManager connectivity = (ConnectivityManager) pager.getContext().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network the app treats the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        doubleTap(page(pager, 0).findViewById(R.id.fl_control_panel_container));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Offline, the count stays "0" and the post is not marked as liked.
        assertEquals("0", ((TextView) page(pager, 0).findViewById(R.id.tv_like)).getText().toString());
        assertFalse(((ShortVideoAdapter) pager.getAdapter()).getData().get(0).isLike);
    }
}
