/*
 * Feeds shadowed usage events for yesterday into getDailyUsage and checks the day's split into
 * screen-off time and use, in seconds, and the launch count. It first reads the figures with usage
 * access denied through AppOpsManager, then with access allowed.
 */
package com.norvarel.open.framework.common.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.fenlano.qhy.AppTestBase;
import com.norvarel.open.framework.common.data.model.UsageStats;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * A day's figures from the system's usage events: the gaps between apps are screen-off time, the
 * rest of the day is use, and a return to the same app after more than two seconds is a launch.
 * Without usage access the times are 0.
 */
public class UsageAccessUtilsTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void yesterdaySplitsIntoUseAndScreenOffTime() throws Exception {
        // Midnight at the start of yesterday, the base for every event time below.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -1);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long midnight = day.getTimeInMillis();
        UsageStatsManager manager = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // Background at 600 s, foreground at 2400 s, background at 3000 s. The app is gone from
        // 600 s to 2400 s, a gap of 1800 s.
        shadowOf(manager).addEvent("com.some.app", midnight + 600_000, UsageEvents.Event.MOVE_TO_BACKGROUND);
        shadowOf(manager).addEvent("com.some.app", midnight + 2_400_000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(manager).addEvent("com.some.app", midnight + 3_000_000, UsageEvents.Event.MOVE_TO_BACKGROUND);

        // Usage access is an app-op keyed by this app's uid and package.
        int uid = app.getPackageManager().getApplicationInfo(app.getPackageName(), 0).uid;
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_IGNORED denies access, and both times then read 0.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        // 1 asks for yesterday, as the label checked below confirms.
        UsageStats denied = UsageAccessUtils.getDailyUsage(app, 1);
        assertEquals(0, denied.getUsedTime());
        assertEquals(0, denied.getScreenOffTime());

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        UsageStats stats = UsageAccessUtils.getDailyUsage(app, 1);
        assertEquals("昨天", stats.getDateLabel());
        // The 1800 s gap counts as screen-off time, and the rest of the 86400 s day counts as use.
        assertEquals(1800, stats.getScreenOffTime());
        assertEquals(86400 - 1800, stats.getUsedTime());
        // The return to the same app after 1800 s, well over two seconds, is the one launch.
        assertEquals(1, stats.getUsedCount());
    }
}
