package com.norvarel.open.framework.home.model;

/**
 * Answer of /home/punchCard and /home/getDoubleAward: the coins given and how they are shown
 * (adType 0 a dialog, 1 a reward video); calendarFlag 1 asks for the calendar reminder.
 */
public class PunchData {
    private int rewardValue;
    private int coin;
    private String adId;
    private int adType;
    private int calendarFlag;
    private String rewardType;
    private String doubleType;
    private String description;

    public int getRewardValue() {
        return rewardValue;
    }

    public int getCoin() {
        return coin;
    }

    public String getAdId() {
        return adId;
    }

    public int getAdType() {
        return adType;
    }

    public int getCalendarFlag() {
        return calendarFlag;
    }

    public String getRewardType() {
        return rewardType;
    }

    public String getDoubleType() {
        return doubleType;
    }

    public String getDescription() {
        return description;
    }
}
