package com.norvarel.open.framework.common.utils;

import android.content.Context;

import com.norvarel.open.framework.common.data.model.AppUsageInfo;
import com.norvarel.open.framework.common.data.model.UsageStats;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Usage figures built from the system's usage statistics (AppUsageUtils for the whole phone,
 * UsageUtils per app). Without usage access the times are 0.
 */
public class UsageAccessUtils {

    /**
     * Use time, screen-off time (seconds) and launches between begin and end.
     */
    public static UsageStats queryUsageStats(Context context, long begin, long end) {
        return query(context, "", begin, end);
    }

    /**
     * The figures of the day daysAgo days back (0 is today, up to now), labelled "今天", "昨天" or
     * month/day.
     */
    public static UsageStats getDailyUsage(Context context, int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -daysAgo);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long begin = day.getTimeInMillis();
        String label = daysAgo == 0 ? "今天" : daysAgo == 1 ? "昨天"
                : new SimpleDateFormat("M/d", Locale.CHINA).format(day.getTime());
        day.add(Calendar.DAY_OF_YEAR, 1);
        long end = daysAgo == 0 ? System.currentTimeMillis() : day.getTimeInMillis();
        return query(context, label, begin, end);
    }

    private static synchronized UsageStats query(Context context, String label, long begin, long end) {
        AppUsageUtils.queryUsageStats(context, begin, end);
        return new UsageStats(label, AppUsageUtils.getRemainingSeconds(begin, end), AppUsageUtils.getLaunchCount(),
                AppUsageUtils.getForegroundSeconds(begin, end));
    }

    /**
     * Each app used in the foreground between begin and end.
     */
    public static synchronized List<AppUsageInfo> getAppUsageList(Context context, long begin, long end) throws IllegalAccessException {
        List<AppUsageInfo> list = new ArrayList<>();
        for (android.app.usage.UsageStats stats : UsageUtils.getUsageList(context, begin, end)) {
            list.add(new AppUsageInfo(stats.getPackageName(), stats.getTotalTimeInForeground() / 1000,
                    UsageUtils.getLaunchCount(stats)));
        }
        return list;
    }
}
