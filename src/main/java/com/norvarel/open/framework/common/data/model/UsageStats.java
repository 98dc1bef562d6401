package com.norvarel.open.framework.common.data.model;

/**
 * The phone's use over one window (a day): time in use and with the screen off, in seconds, and
 * the number of app launches.
 */
public class UsageStats {
    private String dateLabel = "";
    private long usedTime;
    private int usedCount;
    private long screenOffTime;

    public UsageStats() {
    }

    public UsageStats(String dateLabel, long usedTime, int usedCount, long screenOffTime) {
        this.dateLabel = dateLabel;
        this.usedTime = usedTime;
        this.usedCount = usedCount;
        this.screenOffTime = screenOffTime;
    }

    public String getDateLabel() {
        return dateLabel;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public long getScreenOffTime() {
        return screenOffTime;
    }
}
