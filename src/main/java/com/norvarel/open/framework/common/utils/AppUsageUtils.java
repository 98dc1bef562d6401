/*
 * Sums, from the system usage-event log, a time in milliseconds and a launch count into two static
 * fields. queryUsageStats resets and refills them, so it must run for a window before the getters
 * are read. The seconds helpers compare that total with the window length. They return 0 when
 * usage-access permission, checked through the app-op service, is not granted.
 */
package com.norvarel.open.framework.common.utils;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.norvarel.open.framework.RZApplication;

public class AppUsageUtils {
    private static long foregroundTime = 0;
    private static int launchCount = 0;

    public static long getForegroundTime() {
        return foregroundTime;
    }

    public static int getLaunchCount() {
        return launchCount;
    }

    /**
     * Returns the stored total in whole seconds, or 0 when the window is reversed, shorter than
     * the total, or permission is missing; a 60000 ms window with 15000 ms stored gives 15.
     */
    public static long getForegroundSeconds(long begin, long end) {
        long time = foregroundTime / 1000;
        long secondes = (end - begin - foregroundTime) / 1000;
        if (secondes < 0 || begin > end || !hasUsageStatsPermission()) {
            time = 0;
        }
        return time;
    }

    /**
     * Returns the window length minus the stored total, in seconds, zeroed under the same
     * conditions; the same example gives 45.
     */
    public static long getRemainingSeconds(long begin, long end) {
        long secondes = (end - begin - foregroundTime) / 1000;
        if (secondes < 0 || begin > end || !hasUsageStatsPermission()) {
            secondes = 0;
        }
        return secondes;
    }

    public static void queryUsageStats(Context ctx, long begin, long end) {
        long beginTime = 0;
        String lastPackageName = "";
        long lastTimeStamp = 0;
        int index = 0;
        foregroundTime = 0;
        launchCount = 0;
        // Usage events need Lollipop; on older devices both totals stay at 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UsageStatsManager mUsageStatsManager = (UsageStatsManager) ctx.getSystemService(Context.USAGE_STATS_SERVICE);
            UsageEvents events = mUsageStatsManager.queryEvents(begin, end);
            while (events.hasNextEvent()) {
                UsageEvents.Event event = new UsageEvents.Event();
                events.getNextEvent(event);
                // Only foreground and background transitions are counted; other event types are
                // skipped.
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND || event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                    index++;
                    // When the first counted event is a foreground one, its gap is measured from
                    // the window start.
                    if (index == 1) {
                        if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                            beginTime = event.getTimeStamp();
                        } else {
                            beginTime = begin;
                        }
                    }
                    // A background event opens a new gap. It counts a launch if it belongs to the
                    // last foregrounded package and comes more than 2000 ms after it.
                    if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                        beginTime = event.getTimeStamp();
                        long time = event.getTimeStamp() - lastTimeStamp;
                        if (lastPackageName.equals(event.getPackageName())
                                && time > 2000) {//2s为阈值
                            launchCount++;
                        }
                    } else {
                        // A foreground event adds the time since the last background event and
                        // ignores gaps of 100 ms or less.
                        long time = event.getTimeStamp() - beginTime;
                        if (time > 100) {
                            foregroundTime += time;
                        }
                        lastPackageName = event.getPackageName();
                        lastTimeStamp = event.getTimeStamp();
                    }
                }
            }
        }
    }

    @TargetApi(21)
    public static boolean hasUsageStatsPermission() {
        boolean hasGranted = false;
        try {
            // Any exception, such as a missing package, leaves the result false; only MODE_ALLOWED
            // counts as granted.
            ApplicationInfo applicationInfo = RZApplication.context.getPackageManager().getApplicationInfo(RZApplication.context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) RZApplication.context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    applicationInfo.uid, applicationInfo.packageName);
            hasGranted = (appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    applicationInfo.uid, applicationInfo.packageName) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
        }
        return hasGranted;
    }
}
