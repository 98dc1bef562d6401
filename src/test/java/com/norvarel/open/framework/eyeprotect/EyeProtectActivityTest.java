/*
 * Drives the sports page of the eye-care section through the app's router against the test
 * backend, which keeps each user's coins and the configured sports. Each test signs in first and
 * clears the page's static tap-throttle map, so that every open() loads the list again. open()
 * routes to the page, builds the started activity with Robolectric and hands back its list; the
 * row helpers read the status button of a row. The tests wait on backend state, list text, toasts
 * or dialogs, because the list and its calls finish after the taps that start them.
 */
package com.norvarel.open.framework.eyeprotect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenlano.qhy.AppTestBase;
import com.fenlano.qhy.R;
import com.fenlano.qhy.backend.Accounts;
import com.fenlano.qhy.backend.MotionApi;
import com.norvarel.framework.router.Router;
import com.norvarel.open.qbase.account.AccountManager;
import com.norvarel.open.framework.common.utils.NoFastClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The sports page, opened through the router, against the backend's sports: starting a sport,
 * collecting its coins once and doubling them after a video, the grand reward when all are done,
 * and the empty list.
 */
public class EyeProtectActivityTest extends AppTestBase {
    /**
     * The application that Router.go starts the page from; its shadow records the started intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Accounts.User user;

    @Before
    public void signIn() throws Exception {
        user = backend.accounts.signIn("runner");
        // Stores the backend's token and member id through AccountManager, so the page's calls act
        // for this user and his coins can be read back from user.coins.
        AccountManager.save(user.token, user.memberId);
        // The page skips its load when opened again within two seconds of the last time.
        Field clicks = NoFastClickUtils.class.getDeclaredField("lastClickTimeMap");
        // The map is a static field, read with get(null), so it outlives a single test; without
        // clearing it, a page opened right after the previous test would skip its load.
        clicks.setAccessible(true);
        ((Map<?, ?>) clicks.get(null)).clear();
    }

    private RecyclerView open() {
        // go returns whether the route reached an activity. The intent it started is then used to
        // build the activity, so the page gets the router's extras; setup() runs create, start and
        // resume.
        assertTrue(Router.build("/app/EyeProtectActivity").go(app));
        EyeProtectActivity activity = Robolectric.buildActivity(EyeProtectActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Every helper below reads rows from this list.
        return activity.findViewById(R.id.recycler_view_content);
    }

    /**
     * Throws a NullPointerException when the row is not laid out yet, so use it only after a wait
     * has shown the row.
     */
    private static TextView status(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.tv_sport_item_status);
    }

    /** The row's button text, or "" while the list shows no such row. */
    private static String statusText(RecyclerView list, int row) {
        View item = list.getChildAt(row);
        // Yields null for a missing row or a row without a status view, so that waits can poll
        // before the list is bound.
        TextView status = item == null ? null : item.findViewById(R.id.tv_sport_item_status);
        return status == null ? "" : status.getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheSportsAndStartingOneRunsItsCountdown() {
        RecyclerView list = open();
        // The second row's text is also awaited, because the count can reach three before the rows
        // are bound.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && statusText(list, 1).length() > 0);
        assertEquals("眼保健操", text(list.getChildAt(0), R.id.tv_sport_item_title));
        assertEquals("去运动", statusText(list, 0));
        View page = list.getRootView();
        // The subtitle and the task badge both count the finished sports out of the three; none is
        // finished yet.
        assertEquals("已完成0/3", text(page, R.id.tv_sport_subtitle));
        assertEquals("0/3", text(page, R.id.tv_task_status));

        status(list, 0).performClick();
        waitFor(() -> statusText(list, 0).equals("运动中"));
        // Starting a sport shows the countdown view while the row reads 运动中.
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_downtime).getVisibility());

        // Only one sport runs at a time: the backend refuses a second one and the page says why.
        status(list, 1).performClick();
        waitFor(() -> "请先完成正在进行的运动".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void collectingPaysOnceAndTheVideoDoublesIt() {
        // One sport whose last argument matches the 20 coins that the test expects to be paid.
        MotionApi.configure(backend, new MotionApi.Sport("eye", "眼保健操", 0, 20));
        RecyclerView list = open();
        waitFor(() -> statusText(list, 0).equals("去运动"));
        status(list, 0).performClick();
        waitFor(() -> statusText(list, 0).equals("领金币"));

        status(list, 0).performClick();
        // Both are awaited because the coins are paid and the dialog opens after separate steps.
        waitFor(() -> user.coins == 20 && ShadowDialog.getLatestDialog() != null);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("获得20金币", text(reward.getWindow().getDecorView(), R.id.tv_title));
        // A second tap on the paid row is refused with a toast, and the balance stays at 20.
        status(list, 0).performClick();
        waitFor(() -> "金币已经领过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, user.coins);

        // The dialog's ok button doubles the reward: a second 20 takes the balance from 20 to 40.
        reward.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> user.coins == 40);
    }

    @Test
    public void withAllDoneTheRedPacketTimerGrantsTheGrandReward() {
        MotionApi.configure(backend, new MotionApi.Sport("eye", "眼保健操", 0, 20));
        RecyclerView list = open();
        View page = list.getRootView();
        waitFor(() -> statusText(list, 0).equals("去运动"));
        status(list, 0).performClick();
        waitFor(() -> statusText(list, 0).equals("领金币"));
        status(list, 0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Closing the dialog without the video keeps the balance at 20; with the one sport done,
        // the badge changes to 未领取.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        waitFor(() -> text(page, R.id.tv_task_status).equals("未领取"));

        page.findViewById(R.id.timerView).performClick();
        // The balance of 120 is the 20 from the sport plus 100 from the timer, and the badge turns
        // to 已领取.
        waitFor(() -> user.coins == 120 && text(page, R.id.tv_task_status).equals("已领取"));
    }

    @Test
    public void emptyListShowsTheEmptyView() {
        // Configured with no sports at all.
        MotionApi.configure(backend);
        RecyclerView list = open();
        // The prefix is stripped so the wait compares only the counts, 0 of 0.
        waitFor(() -> "0/0".equals(text(list.getRootView(), R.id.tv_sport_subtitle).replace("已完成", "")));
        // The single child is the empty view, a TextView, not a sport row.
        assertEquals(1, list.getChildCount());
        assertEquals("今天还没有运动任务", ((TextView) list.getChildAt(0)).getText().toString());
    }
}
