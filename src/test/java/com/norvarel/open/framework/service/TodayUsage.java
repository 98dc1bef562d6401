package com.norvarel.open.framework.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** Today's usage as the system records it: usage access on and one screen-off gap since midnight. */
public final class TodayUsage {
    public final long midnight;
    /** The screen-off gap in whole seconds (up to 30 minutes, less just after midnight). */
    public final long screenOffSeconds;

    public TodayUsage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        midnight = day.getTimeInMillis();
        screenOffSeconds = Math.min(1800, (System.currentTimeMillis() - midnight) / 2000);
        UsageStatsManager manager = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(manager).addEvent("com.some.app", midnight + 1000, UsageEvents.Event.MOVE_TO_BACKGROUND);
        shadowOf(manager).addEvent("com.some.app", midnight + 1000 + screenOffSeconds * 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        int uid = app.getPackageManager().getApplicationInfo(app.getPackageName(), 0).uid;
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** Seconds of use today: the day so far less the screen-off gap. */
    public long useSeconds() {
        return (System.currentTimeMillis() - midnight) / 1000 - screenOffSeconds;
    }
}
