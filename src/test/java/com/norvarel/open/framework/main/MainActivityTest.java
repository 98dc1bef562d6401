/*
 * Tests the main screen with the test backend: switching between its four tabs, the usage-access
 * prompt and what it reports, starting and binding EyeCareService when overlays are allowed, the
 * home tab's switch, strength bar and modes driving the overlay, and the home tab's usage figures.
 * Permissions and usage events are set up through Robolectric shadows before start() builds the
 * screen. Pages are told apart by the last visible fragment or by their web address, and service
 * starts are read by draining the application's queue of started services.
 */
package com.norvarel.open.framework.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenlano.qhy.R;
import com.fenlano.qhy.backend.Accounts;
import com.fenlano.qhy.backend.AppApi;
import com.norvarel.open.framework.base.BaseWebFragment;
import com.norvarel.open.framework.common.bridge.OpenTabEvent;
import com.norvarel.open.framework.common.ui.AuthDialog;
import com.norvarel.open.framework.common.utils.ColorUtils;
import com.norvarel.open.framework.common.utils.DateTransUtils;
import com.norvarel.open.framework.common.utils.SpUtils;
import com.norvarel.open.framework.service.EyeCareService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The main screen: its four tabs, the usage-access prompt, the eye-care service it binds, the
 * home tab's filter controls and its usage figures.
 */
public class MainActivityTest extends MainScreenTestBase {

    private Fragment visiblePage() {
        // The last visible fragment wins; null if none is visible.
        Fragment visible = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                visible = fragment;
            }
        }
        return visible;
    }

    private View tab(String title) {
        View bar = activity.findViewById(R.id.navigationBar);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Searches only the navigation bar, and returns the text's parent as the tap target; a
        // title that is not present makes get(0) throw.
        bar.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        return (View) found.get(0).getParent();
    }

    @Test
    public void fourTabsSwitchByTapAndByEvent() {
        ShadowSettings.setCanDrawOverlays(false);
        start();
        // Without overlay permission the eye-care service is not started.
        assertFalse(eyeCareStarted());
        assertSame(home(), visiblePage());
        tab("趣赚").performClick();
        waitFor(() -> visiblePage() instanceof BaseWebFragment);
        assertTrue(((BaseWebFragment) visiblePage()).getArguments().getString("BUNDLE_URL").endsWith("/h5/find.html"));
        // The event opens a tab by index, here the page whose address ends with /h5/me.html.
        EventBus.getDefault().post(new OpenTabEvent(3));
        waitFor(() -> visiblePage() instanceof BaseWebFragment
                && visiblePage().getArguments().getString("BUNDLE_URL").endsWith("/h5/me.html"));
        // The remaining titles must each be found in the bar.
        for (String title : new String[]{"首页", "刮刮乐", "我的"}) {
            assertNotNull(tab(title));
        }
        tab("首页").performClick();
        waitFor(() -> visiblePage() == home());
    }

    @Test
    public void withoutUsageAccessAsksForItAndReportsTheGrant() {
        Accounts.User user = signIn();
        setUsageAccess(false);
        start();
        AuthDialog dialog = shown(AuthDialog.class);
        assertNotNull(dialog);
        assertEquals("开启查看应用使用情况权限", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        // The prompt's ok button opens the usage-access settings for a result.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());

        setUsageAccess(true);
        // Access is granted before the result arrives, so the handler finds the permission in
        // place.
        shadowOf(activity).receiveResult(settings, android.app.Activity.RESULT_OK, null);
        // The grant is reported to the backend as the member's application_use task.
        waitFor(() -> AppApi.tasksDone(backend, user.memberId).contains("application_use"));
    }

    @Test
    public void aPromptForAFinishingScreenShowsNothing() {
        setUsageAccess(false);
        start();
        shown(AuthDialog.class).dismiss();
        activity.finish();
        // The dismiss callback arrives after finish(); the home fragment must not open the prompt
        // again.
        home().onDismiss(null);
        assertNull(shown(AuthDialog.class));
    }

    private EyeCareService serviceToBind() {
        // A service set up ahead of start(), whose binder the shadow application hands to
        // bindService.
        EyeCareService service = Robolectric.setupService(EyeCareService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, EyeCareService.class), service.onBind(new Intent()));
        return service;
    }

    private boolean eyeCareStarted() {
        boolean started = false;
        // Drains the whole queue, so a second call sees only the starts made since the first.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            started |= EyeCareService.class.getName().equals(intent.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void withOverlayPermissionStartsAndBindsTheEyeCareService() {
        ShadowSettings.setCanDrawOverlays(true);
        EyeCareService service = serviceToBind();
        start();
        assertTrue(eyeCareStarted());
        waitFor(() -> activity.eyeCareService == service);
    }

    @Test
    public void eyeCareSwitchSliderAndModesDriveTheOverlay() {
        ShadowSettings.setCanDrawOverlays(true);
        EyeCareService service = serviceToBind();
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The service set up above has already added its overlay; its width equals the real screen
        // width.
        View overlay = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().get(0);
        Point screen = new Point();
        windows.getDefaultDisplay().getRealSize(screen);
        assertEquals(screen.x, overlay.getLayoutParams().width);
        start();
        waitFor(() -> activity.eyeCareService == service);

        android.widget.Switch onOff = homeView(R.id.switch_huyan);
        // Turning the switch on saves it and shows the mode row.
        onOff.performClick();
        assertTrue(SpUtils.getDefault().getBoolean("huyan_switch"));
        assertEquals(View.VISIBLE, homeView(R.id.layout_huyan_model).getVisibility());
        SeekBar strength = homeView(R.id.seekbar_huyan);
        strength.setProgress(60);
        // setProgress does not call onStopTrackingTouch, so the fragment's handler is called
        // directly to save the strength.
        home().onStopTrackingTouch(strength);
        assertEquals(60, SpUtils.getDefault().getInt("huyan_percent", 0));
        // read is the default mode
        assertEquals(ColorUtils.getShadowColor(60), ((ColorDrawable) overlay.getBackground()).getColor());

        int[] modes = {R.id.tv_mode_night, R.id.tv_mode_read, R.id.tv_mode_play, R.id.tv_mode_sleep};
        // Mode n stores n under huyan_mode and uses the nth color, all at strength 60; read is
        // mode 2.
        int[] colours = {ColorUtils.getMaskColor(60), ColorUtils.getShadowColor(60), ColorUtils.getRippleColor(60), ColorUtils.getTintColor(60)};
        homeView(R.id.tv_mode_night).performClick();
        for (int i = 0; i < modes.length; i++) {
            homeView(modes[i]).performClick();
            assertEquals(i + 1, SpUtils.getDefault().getInt("huyan_mode", 0));
            assertTrue(homeView(modes[i]).isSelected());
            assertEquals(colours[i], ((ColorDrawable) overlay.getBackground()).getColor());
        }

        onOff.performClick();
        assertFalse(SpUtils.getDefault().getBoolean("huyan_switch"));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void homeTabShowsTodaysUsage() throws InterruptedException {
        // The tab shows today's figures: wait until today holds the three minutes the events span.
        long sinceMidnight = System.currentTimeMillis() - DateTransUtils.getTodayStartStamp2(0, 0, 0);
        if (sinceMidnight < 200_000) {
            // Sleeps until 200 seconds past midnight, so the earliest event, 180 seconds back,
            // falls today.
            Thread.sleep(200_000 - sinceMidnight);
        }
        long now = System.currentTimeMillis();
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // A move to the background at now-180s, a return at now-60s and another move to the
        // background at now-30s.
        shadowOf(usage).addEvent("com.some.app", now - 180_000, UsageEvents.Event.MOVE_TO_BACKGROUND);
        shadowOf(usage).addEvent("com.some.app", now - 60_000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(usage).addEvent("com.some.app", now - 30_000, UsageEvents.Event.MOVE_TO_BACKGROUND);
        start();
        // The one foreground event counts as one open.
        waitFor(() -> ((TextView) homeView(R.id.tv_open_times)).getText().toString().equals("1"));
        // 00时02分 matches the 120 seconds between the move to the background at now-180s and the
        // return at now-60s.
        assertEquals("00时02分", ((TextView) homeView(R.id.tv_huyan)).getText().toString());
        // Only the format of the use time is checked.
        assertTrue(((TextView) homeView(R.id.tv_use_time)).getText().toString().matches("\\d\\d时\\d\\d分"));
    }
}
