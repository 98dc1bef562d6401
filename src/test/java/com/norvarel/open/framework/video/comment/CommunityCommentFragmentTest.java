/*
 * Drives the comment sheet against the test backend. Comments are seeded, the feed is opened
 * through the shared feed-test helpers, and the sheet is reached by tapping the comment button on
 * the first page. openSheet repeats that tap until a fragment tagged "comment" exists. textAt
 * scrolls a list position into layout before reading its text. The two tests differ in sign-in
 * state: the first signs in before opening the feed, the second never does.
 */
package com.norvarel.open.framework.video.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlano.qhy.AppTestBase;
import com.fenlano.qhy.R;
import com.fenlano.qhy.backend.Accounts;
import com.fenlano.qhy.backend.FeedApi;
import com.norvarel.open.common.ui.BaseActivity;
import com.norvarel.open.framework.video.ShortVideoFeedTest;
import com.norvarel.open.framework.video.widgets.CommentInputDialog;
import com.norvarel.open.framework.video.widgets.pagerview.PagerView;
import com.norvarel.open.qbase.account.AccountManager;

import org.junit.Test;

import java.time.Duration;

/**
 * The comment sheet of a video lists its comments page by page; a signed-in user adds one, which
 * then shows first; a user who is not signed in is sent to sign in first.
 */
public class CommunityCommentFragmentTest extends AppTestBase {

    /**
     * A single tap may be dropped, so the tap is retried. Each round that finds no sheet first
     * advances the main looper by a second and then taps again, so successive taps are always
     * spaced beyond the dropping window. Returns the fragment found under the tag "comment".
     */
    private static CommunityCommentFragment openSheet(BaseActivity host) {
        PagerView pager = host.findViewById(R.id.community_recycler_view);
        // Taps within 500 ms of the last accepted one (on the test clock) are dropped.
        waitFor(() -> {
            // The check comes before the tap, so once an earlier tap has opened the sheet the loop
            // ends without tapping again.
            if (host.getSupportFragmentManager().findFragmentByTag("comment") != null) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ShortVideoFeedTest.page(pager, 0).findViewById(R.id.tv_comment).performClick();
            return false;
        });
        return (CommunityCommentFragment) host.getSupportFragmentManager().findFragmentByTag("comment");
    }

    /**
     * Items exist as views only near the laid-out range, so the list scrolls to the position and
     * waits until the layout manager has a view for it. Only then is its tv_content text read.
     */
    private static String textAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void sheetPagesCommentsAndAddsTheUsersOne() throws Exception {
        Accounts.User other = backend.accounts.signIn("路人");
        for (int i = 1; i <= 12; i++) {
            // The comments are added in order from 1 to 12, so the twelfth is the newest and is
            // expected at position 0.
            FeedApi.addComment(backend, "1001", other, "评论" + i, 0);
        }
        ShortVideoFeedTest.signIn();
        BaseActivity host = ShortVideoFeedTest.openFeed();
        CommunityCommentFragment sheet = openSheet(host);
        RecyclerView list = sheet.getView().findViewById(R.id.community_recycler_view);
        // The first page holds the newest ten; reaching its end loads the last two.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("评论12", textAt(list, 0));
        // COMMENT_PAGE_SIZE is the first position past the first page. The wait then expects the
        // twelve comments plus one further item in the adapter.
        list.scrollToPosition(FeedApi.COMMENT_PAGE_SIZE);
        waitFor(() -> list.getAdapter().getItemCount() == 12 + 1);
        // Position 11 holds the oldest comment, which only the second load brings in.
        assertEquals("评论1", textAt(list, 11));

        // The same view opens the input dialog and later shows the comment count, which is checked
        // at the end of the test.
        sheet.getView().findViewById(R.id.munity_comment_tv).performClick();
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("comment_input") != null);
        CommentInputDialog input = (CommentInputDialog) host.getSupportFragmentManager().findFragmentByTag("comment_input");
        ((EditText) input.getView().findViewById(R.id.et_comment)).setText("我也来说两句");
        input.getView().findViewById(R.id.tv_send).performClick();
        // After sending, the count is again COMMENT_PAGE_SIZE + 1 rather than 14, with the new
        // comment at position 0, so the list shows a single first page again.
        waitFor(() -> list.getAdapter().getItemCount() == FeedApi.COMMENT_PAGE_SIZE + 1
                && "我也来说两句".equals(textAt(list, 0)));
        // Thirteen is the twelve seeded comments plus the user's own.
        assertEquals("13条评论，说说你的看法", ((TextView) sheet.getView().findViewById(R.id.munity_comment_tv)).getText().toString());
    }

    @Test
    public void commentingAsksToSignInFirst() {
        BaseActivity host = ShortVideoFeedTest.openFeed();
        CommunityCommentFragment sheet = openSheet(host);
        // Being signed out is this test's precondition, and the assertion guards against state
        // left over from elsewhere.
        assertFalse(AccountManager.isLoggedIn());
        sheet.getView().findViewById(R.id.munity_comment_tv).performClick();
        // Waits for the sign-in that the click started to complete. After that, no input dialog
        // may have been opened.
        waitFor(AccountManager::isLoggedIn);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("comment_input"));
    }
}
