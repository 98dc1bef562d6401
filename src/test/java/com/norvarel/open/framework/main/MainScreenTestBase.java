/*
 * Runs the main screen under Robolectric for tests that subclass this base. Before each test it
 * empties the saved preferences and PriorityDialog's static lists, and grants usage access. A test
 * then calls start(), which builds MainActivity through to resumed and waits until the home
 * fragment has a view. After each test it dismisses every dialog still showing, then pauses and
 * stops the activity and unregisters it from the default EventBus. The helpers find the home
 * fragment and its views, return the latest dialog of a type, and step the main looper's clock.
 */
package com.norvarel.open.framework.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.fenlano.qhy.AppTestBase;
import com.fenlano.qhy.backend.Accounts;
import com.norvarel.open.framework.common.ui.PriorityDialog;
import com.norvarel.open.framework.common.utils.SpUtils;
import com.norvarel.open.framework.home.HomeFragment;
import com.norvarel.open.qbase.account.AccountManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the main screen as the launcher does, with usage access granted unless a test says
 * otherwise, and closes it and its dialogs afterwards (the app keeps dialogs and EventBus
 * subscribers in statics that outlive a test).
 */
public abstract class MainScreenTestBase extends AppTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void freshSettings() {
        // These are cleared before every test so that one test's saved settings or queued dialogs
        // cannot change what the next test sees.
        SpUtils.getDefault().clear(true);
        PriorityDialog.priorities.clear();
        PriorityDialog.hiddenDialogs.clear();
        // Usage access is granted by default; a test that needs the no-access path calls
        // setUsageAccess(false) itself.
        setUsageAccess(true);
    }

    @After
    public void closeScreen() {
        // The sweep runs three times so that dialogs shown in response to an earlier dismissal are
        // closed as well; a dialog that appears only after the third round stays open.
        for (int round = 0; round < 3; round++) {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // getShownDialogs lists every dialog shown so far, including ones already
                // dismissed, so only those still showing are dismissed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
        // Stopped, not destroyed: the home tab's requests may still answer after the test.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop();
            // The activity is not destroyed, so it is unregistered here; otherwise the default
            // EventBus would keep delivering events to it in later tests.
            EventBus.getDefault().unregister(activity);
        }
    }

    protected void setUsageAccess(boolean granted) {
        try {
            // The AppOps shadow keys each mode by uid and package, so the app's own uid is looked
            // up first.
            int uid = app.getPackageManager().getApplicationInfo(app.getPackageName(), 0).uid;
            AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
            shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, app.getPackageName(),
                    granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
        } catch (Exception e) {
            // Checked lookup failures, such as an unknown package, become a test failure instead
            // of being swallowed.
            throw new AssertionError(e);
        }
    }

    /**
     * Creates the user on the fake backend and stores its token and member id, so the app starts
     * signed in; call this before start().
     */
    protected Accounts.User signIn() {
        Accounts.User user = backend.accounts.signIn("tester");
        AccountManager.save(user.token, user.memberId);
        return user;
    }

    /** The main screen, resumed, with the home tab showing. */
    protected MainActivity start() {
        // setup() takes the activity through create, start and resume, and makes it visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The home fragment and its view can appear after setup returns, so this waits for both
        // rather than reading them at once.
        waitFor(() -> home() != null && home().getView() != null);
        return activity;
    }

    protected HomeFragment home() {
        // Returns the first HomeFragment the activity's support fragment manager holds, or null if
        // there is none.
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        return null;
    }

    protected <T extends View> T homeView(int id) {
        // This requires the home fragment and its view to exist, as they do after start(); before
        // that it throws a NullPointerException.
        return home().getView().findViewById(id);
    }

    /** The latest shown dialog of type, or null. */
    protected static <T extends Dialog> T shown(Class<T> type) {
        // Every shown dialog is scanned without stopping early, so the last matching dialog that
        // is still showing is the one returned.
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                found = type.cast(dialog);
            }
        }
        return found;
    }

    protected static void advance(int seconds) {
        // Advances the main looper's clock by that many seconds and runs every task that falls due
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
