/*
 * Holds one app's figures without change after construction. getAppUsageList fills usedTime as
 * foreground milliseconds divided by 1000, and UsageDetailAdapter shows either usedTime or
 * launchCount, depending on its sort mode.
 */
package com.norvarel.open.framework.common.data.model;

/**
 * One app's use over a window: foreground time in seconds and launches.
 */
public class AppUsageInfo {
    private final String packageName;
    /**
     * Whole seconds; for example, 90500 ms of foreground time is stored as 90.
     */
    private final long usedTime;
    private final int launchCount;

    public AppUsageInfo(String packageName, long usedTime, int launchCount) {
        this.packageName = packageName;
        this.usedTime = usedTime;
        this.launchCount = launchCount;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public int getLaunchCount() {
        return launchCount;
    }
}
