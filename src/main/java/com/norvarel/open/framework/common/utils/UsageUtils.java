/*
 * Collects per-app foreground usage for a time window from UsageStatsManager, and checks whether
 * this app holds the usage-access app-op. getUsageList resets and refills two static totals, which
 * getTotalTime and getTotalTimes read back. Those getters therefore reflect only the most recent
 * getUsageList call and should be read after it. Launch counts come from reading the mLaunchCount
 * field of each UsageStats through reflection.
 */
package com.norvarel.open.framework.common.utils;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.norvarel.open.framework.RZApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

public class UsageUtils {

    /**
     * Foreground time in milliseconds, summed over every package kept by the last getUsageList
     * call.
     */
    private static long totalTime = 0;
    /**
     * Launch counts summed over the same packages.
     */
    private static int totalTimes = 0;

    public static long getTotalTime() {
        return totalTime;
    }

    public static int getTotalTimes(){
        return totalTimes;
    }

    /**
     * 获取UsageStats集合（通过反射获得mLaunchCount值）
     *
     * @param context
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 该时间段内在前台使用过的UsageStats集合
     */
    @TargetApi(21)
    public static ArrayList<UsageStats> getUsageList(Context context, long startTime, long endTime) throws IllegalAccessException {
        // Resetting here keeps the totals from building up across calls.
        totalTime = 0;
        totalTimes = 0;
        ArrayList<UsageStats> list = new ArrayList<>();
        UsageStatsManager mUsmManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // The stats are merged per package name over the whole window, so each package appears
        // once.
        Map<String, UsageStats> map = mUsmManager.queryAndAggregateUsageStats(startTime, endTime);
        for (Map.Entry<String, UsageStats> entry : map.entrySet()) {
            UsageStats stats = entry.getValue();
            // Packages with no foreground time are left out of both the list and the totals. With
            // two apps at 1000 ms and 0 ms, the list holds one entry and totalTime becomes 1000.
            if (stats.getTotalTimeInForeground() > 0) {
                list.add(stats);
                totalTime += stats.getTotalTimeInForeground();
                totalTimes += getLaunchCount(stats);
                Log.i("UsageUtils", " EventUtils-getUsageList()   stats:" + stats.getPackageName() + "   TTimeInForeground = "
                        + stats.getTotalTimeInForeground()
                        + "   launchCount = " + getLaunchCount(stats));
            }
        }
        return list;
    }

    /**
     * Looks up the declared field by name on the runtime class of the stats object and reads its
     * int value from that object.
     */
    static int getLaunchCount(UsageStats usageStats) throws IllegalAccessException {
        Field field = null;
        try {
            field = usageStats.getClass().getDeclaredField("mLaunchCount");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        int launchCount = (int) field.get(usageStats);
        return launchCount;
    }

    @TargetApi(21)
    public static boolean isStatAccessPermissionSet() {
        // Stays false when this app's own package info cannot be found.
        boolean granted = false;
            try {
                PackageManager packageManager = RZApplication.context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(RZApplication.context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) RZApplication.context.getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOpsManager.checkOpNoThrow("android:get_usage_stats", applicationInfo.uid, applicationInfo.packageName);
                mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
                // Only MODE_ALLOWED counts as granted, so MODE_IGNORED, MODE_ERRORED and
                // MODE_DEFAULT all give false.
                granted = (mode == AppOpsManager.MODE_ALLOWED);
            } catch (PackageManager.NameNotFoundException e) {
            }
        return granted;
    }
}
