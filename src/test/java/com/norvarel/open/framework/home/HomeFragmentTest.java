/*
 * Tests the home tab of the main screen against the test backend: the punch button with its
 * countdown, the coin bubbles, the banners and the operation tabs that open web pages. Tests that
 * need a user sign in, start the main screen and wait for the ready button before they tap
 * anything. Coins are checked on the backend's user object, and dialogs are found through
 * shown(AdDialog.class). Web pages that the taps open are fetched over HTTP from the backend to
 * check their titles. The one test that reroutes the home call puts the normal HomeApi back in a
 * finally block.
 */
package com.norvarel.open.framework.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlano.qhy.R;
import com.fenlano.qhy.backend.Accounts;
import com.fenlano.qhy.backend.HomeApi;
import com.norvarel.open.framework.base.BaseWebActivity;
import com.norvarel.open.framework.common.ui.AdDialog;
import com.norvarel.open.framework.main.MainScreenTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The home tab against the backend: its countdown, the punch card, the coin bubbles with their
 * double award, and the banners' web pages.
 */
public class HomeFragmentTest extends MainScreenTestBase {

    private String text(int id) {
        // Casts the home view to TextView, so an id that names another kind of view throws a
        // ClassCastException.
        return ((TextView) homeView(id)).getText().toString();
    }

    private String dialogTitle() {
        // Reads the title of the AdDialog now showing; with no dialog shown this throws a
        // NullPointerException.
        return ((TextView) shown(AdDialog.class).findViewById(R.id.tv_title)).getText().toString();
    }

    private Accounts.User startSignedIn() {
        Accounts.User user = signIn();
        start();
        // The ready button turns visible only after the home answer arrives, so the taps in the
        // tests never meet an empty tab.
        waitFor(() -> homeView(R.id.tv_ready).getVisibility() == View.VISIBLE);
        return user;
    }

    /** The title of the page at url, which the backend serves. */
    private static String pageTitle(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A missing page fails here with its status code rather than later on an empty body.
        assertEquals(200, connection.getResponseCode());
        String html = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Adding 7 skips the opening tag itself, so "<title>任务</title>" yields 任务. A page with no
        // title makes the start index 6 and the end -1, and substring then throws.
        return html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
    }

    @Test
    public void homeTabLoadsButtonBubblesBannersAndTabs() throws IOException {
        startSignedIn();
        assertEquals("打卡领金币", text(R.id.tv_ready));
        // The two bubbles show 20 and 30 coins, the amounts paid in the bubble tests below.
        assertEquals("20", text(R.id.tv_money_random1));
        assertEquals("30", text(R.id.tv_money_random2));
        assertEquals(View.VISIBLE, homeView(R.id.tv_money_unknown).getVisibility());
        // The eye-care coin layout stays hidden on a fresh sign-in.
        assertEquals(View.GONE, homeView(R.id.layout_huyan_money).getVisibility());

        homeView(R.id.iv_bottom_right).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        // A banner opens BaseWebActivity, with the page's address under webview_url.
        assertEquals(BaseWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(backend.url() + "/h5/competition.html", page.getStringExtra("webview_url"));
        assertEquals("打卡挑战赛", pageTitle(page.getStringExtra("webview_url")));
        homeView(R.id.iv_operation_3).performClick();
        String task = shadowOf(activity).getNextStartedActivity().getStringExtra("webview_url");
        assertEquals(backend.url() + "/h5/task.html", task);
        assertEquals("任务", pageTitle(task));
        // The images load asynchronously, so they are awaited last rather than asserted at once.
        waitFor(() -> ((ImageView) homeView(R.id.iv_bottom_right)).getDrawable() != null
                && ((ImageView) homeView(R.id.iv_operation_3)).getDrawable() != null);
    }

    @Test
    public void anAnswerWithoutTheButtonLeavesTheHomeTabUp() {
        // The home call answers with an empty map, which has none of the button's fields.
        backend.route("/home/getInfo", request -> new HashMap<>());
        try {
            start();
            settleCalls();
            shadowOf(Looper.getMainLooper()).idle();
            // Even after every pending call and the main looper have run, the fragment must still
            // be resumed.
            assertTrue(home().isResumed());
        } finally {
            // In finally, so the backend answers as usual after this test whether it passes or
            // fails.
            new HomeApi().install(backend);
        }
    }

    @Test
    public void punchShowsTheGrantedCoinsThenTheCountdown() {
        Accounts.User user = startSignedIn();
        homeView(R.id.tv_ready).performClick();
        waitFor(() -> shown(AdDialog.class) != null);
        // The punch pays 10 coins at once, both on the dialog and in the balance.
        assertEquals("获得10金币", dialogTitle());
        assertEquals(10, user.coins);

        advance(4);
        shown(AdDialog.class).findViewById(R.id.iv_close).performClick();
        waitFor(() -> homeView(R.id.progress_countdown).getVisibility() == View.VISIBLE);
        // Once the dialog is closed, the ready button gives way to the countdown text.
        assertEquals("30分钟后可打卡", text(R.id.progress_countdown));
    }

    @Test
    public void punchBeforeItsTimeIsRefused() {
        startSignedIn();
        // the day's punches run out while the ready button shows
        HomeApi.configure(backend, "punchesPerDay", 0);
        homeView(R.id.tv_ready).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("还没到打卡时间"));
        // No dialog opens, so nothing was granted.
        assertNull(shown(AdDialog.class));
    }

    @Test
    public void aBubbleIsCollectedOnce() {
        Accounts.User user = startSignedIn();
        homeView(R.id.tv_money_random2).performClick();
        waitFor(() -> shown(AdDialog.class) != null);
        assertEquals("获得30金币", dialogTitle());
        // A second tap on the same bubble gets the toast, and the balance stays at the first 30.
        homeView(R.id.tv_money_random2).performClick();
        waitFor(() -> "金币已领取，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(30, user.coins);
    }

    @Test
    public void watchingTheRewardVideoDoublesTheAward() {
        Accounts.User user = startSignedIn();
        homeView(R.id.tv_money_random1).performClick();
        waitFor(() -> shown(AdDialog.class) != null);
        AdDialog offer = shown(AdDialog.class);
        TextView ok = offer.findViewById(R.id.tv_ok);
        assertEquals("看视频翻倍", ok.getText().toString());
        ok.performClick();
        // Both dialogs are AdDialogs, so the new one is told apart from the offer by identity.
        waitFor(() -> shown(AdDialog.class) != null && shown(AdDialog.class) != offer);
        assertEquals("获得20金币", dialogTitle());
        // The balance of 40 is the bubble's 20 plus another 20 from the video; the new dialog
        // shows only the added 20.
        assertEquals(40, user.coins);
    }
}
