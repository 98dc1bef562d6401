/*
 * Tests the newer home fragment, built from its route and added on top of a started main screen,
 * against the test backend. open() grants the overlay permission and binds a Robolectric
 * EyeCareService before the screen starts, then waits until both the bubbles and the bound service
 * are in place. The tests tap views directly and idle the main looper after each tap. They check
 * the backend's coin balance, the AdDialogs, the service's overlay window and the switch and mode
 * values saved through SpUtils.
 */
package com.norvarel.open.framework.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenlano.qhy.R;
import com.fenlano.qhy.backend.Accounts;
import com.fenlano.qhy.backend.NewHomeApi;
import com.norvarel.framework.router.Router;
import com.norvarel.open.framework.base.BaseWebActivity;
import com.norvarel.open.framework.common.ui.AdDialog;
import com.norvarel.open.framework.common.utils.SpUtils;
import com.norvarel.open.framework.main.MainScreenTestBase;
import com.norvarel.open.framework.service.EyeCareService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The newer home page, reached through its route on the main screen, against the backend.
 */
public class NewHomeFragmentTest extends MainScreenTestBase {
    /**
     * Set by open(); its coins are the backend's record for the signed-in account.
     */
    private Accounts.User user;
    /**
     * The fragment under test, reached through its public view fields.
     */
    private NewHomeFragment page;

    /** The signed-in user's page, with the eye-care service bound to the main screen. */
    private EyeCareService open() {
        // With overlay permission the main screen starts the eye-care service and binds it.
        ShadowSettings.setCanDrawOverlays(true);
        EyeCareService service = Robolectric.setupService(EyeCareService.class);
        // bindService then delivers this instance's binder, so the wait below can compare the
        // activity's service by identity.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, EyeCareService.class), service.onBind(new Intent()));
        user = signIn();
        start();
        page = (NewHomeFragment) Router.build("/app/fragment/newhome").getFragment();
        // commitNow adds the page at once, so its views exist before the wait polls them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The bubble only turns visible after the backend's answer, and the service binds on its
        // own schedule, so both are awaited.
        waitFor(() -> page.tv_money_random1.getVisibility() == View.VISIBLE && activity.eyeCareService == service);
        return service;
    }

    /** A tap, then the main looper runs: the bound views ignore a second tap in the same frame. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBackendsCoinsTimerTabsAndBanners() {
        open();
        assertEquals("20", text(page.tv_money_random1, R.id.tv_money));
        assertEquals("30", text(page.tv_money_random2, R.id.tv_money));
        assertEquals("立即领取", text(page.tv_money_random1, R.id.tv_get));
        assertEquals(View.VISIBLE, page.tv_money_unknown.getVisibility());
        // no screen-off time yet: no screen coin
        assertEquals(View.GONE, page.tv_huyan_money.getVisibility());
        assertEquals("开启护眼 领金币", page.tv_huyan_switch.getText().toString());
        // The switch starts enabled with the offer text, so a tap on the middle switch starts the
        // timer.
        assertTrue(page.tv_huyan_switch.isEnabled());
        assertEquals("签到", page.tv_operation1.getText().toString());
        assertEquals("邀请", page.tv_operation4.getText().toString());
        // The two banners come from the backend's answer.
        assertEquals(2, page.recycleview_banner.getAdapter().getItemCount());
    }

    @Test
    public void timerRewardIsCollectedWhenItsCountdownEnds() {
        open();
        tap(page.tv_switch_middle);
        // While the timer runs, the switch is disabled and shows seconds left.
        waitFor(() -> !page.tv_huyan_switch.isEnabled());
        assertTrue(page.tv_huyan_switch.getText().toString().endsWith("秒后可领金币"));
        // Starting the timer pays nothing yet.
        assertEquals(0, user.coins);

        // the backend's timer ends; the page sees it when its own countdown ends
        NewHomeApi.configure(backend, "timerSeconds", 0);
        advance(30);
        // The switch is enabled again once the page has checked the backend after its countdown.
        waitFor(() -> page.tv_huyan_switch.isEnabled());
        assertEquals("领取护眼金币", page.tv_huyan_switch.getText().toString());
        // the reward video is watched, then the timer reward is paid and shown
        tap(page.tv_huyan_switch);
        waitFor(() -> shown(AdDialog.class) != null);
        // The timer reward pays 50 coins.
        assertEquals(50, user.coins);
        assertEquals("获得50金币", text(shown(AdDialog.class).getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void bubblePaysOnceAndDoublesAfterAWatchedVideo() {
        open();
        tap(page.tv_money_random1);
        waitFor(() -> shown(AdDialog.class) != null);
        // The bubble pays its 20 at once, before the video is offered.
        assertEquals(20, user.coins);
        AdDialog offer = shown(AdDialog.class);
        assertEquals("看视频翻倍", text(offer.getWindow().getDecorView(), R.id.tv_ok));

        offer.findViewById(R.id.tv_ok).performClick();
        // After the video the balance is 40, and a new dialog reports the extra 20.
        waitFor(() -> user.coins == 40 && shown(AdDialog.class) != null);
        assertEquals("获得20金币", text(shown(AdDialog.class).getWindow().getDecorView(), R.id.tv_title));

        tap(page.tv_money_random1);
        waitFor(() -> "金币已领取，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
        // A second tap on the same bubble is refused, and the balance stays at 40.
        assertEquals(40, user.coins);
    }

    @Test
    public void eyeCareSwitchDrivesTheService() {
        EyeCareService service = open();
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The first window view is the overlay that the service added when it was set up.
        View overlay = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().get(0);
        tap(page.tv_switch_middle);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Turning the switch on shows the overlay in the service's color for mode 2.
        assertEquals(service.colorFor(2, 20), ((ColorDrawable) overlay.getBackground()).getColor());
        tap(page.tv_mode_night);
        assertEquals(service.colorFor(1, 20), ((ColorDrawable) overlay.getBackground()).getColor());
        // Night is stored as mode 1 under huyan_mode.
        assertEquals(1, SpUtils.getDefault().getInt("huyan_mode", 0));

        tap(page.tv_switch_middle);
        assertEquals(View.GONE, overlay.getVisibility());
        // Turning the switch off hides the overlay and saves the switch as false.
        assertFalse(SpUtils.getDefault().getBoolean("huyan_switch"));
        // on again, the switch's ring shows again
        tap(page.tv_switch_middle);
        assertEquals(View.VISIBLE, page.iv_switch_middle.getVisibility());
    }

    @Test
    public void tabOpensItsLink() {
        open();
        tap(page.tv_operation2);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        // The second tab opens the same task page that the older home tab links to.
        assertEquals(backend.url() + "/h5/task.html", web.getStringExtra("webview_url"));
    }
}
