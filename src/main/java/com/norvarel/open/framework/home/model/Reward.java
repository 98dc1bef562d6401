package com.norvarel.open.framework.home.model;

/**
 * Answer of /home/getReward: the coins of a bubble and how they are shown (adType or rewardMode 0
 * a dialog, 1 a reward video), with the offer to double them (doubleFlag, doubleText, doubleAdId,
 * doubleType) and the bubble's ad (adFlag, bubbleAdId, bubbleRewardType).
 */
public class Reward {
    private int rewardValue;
    private int coin;
    private String adId;
    private int adType;
    private int rewardMode;
    private int adFlag;
    private int doubleFlag;
    private String doubleText;
    private String doubleAdId;
    private String doubleType;
    private String rewardType;
    private String description;
    private String bubbleAdId;
    private String bubbleRewardType;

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

    public int getRewardMode() {
        return rewardMode;
    }

    public int getAdFlag() {
        return adFlag;
    }

    public int getDoubleFlag() {
        return doubleFlag;
    }

    public String getDoubleText() {
        return doubleText;
    }

    public String getDoubleAdId() {
        return doubleAdId;
    }

    public String getDoubleType() {
        return doubleType;
    }

    public String getRewardType() {
        return rewardType;
    }

    public String getDescription() {
        return description;
    }

    public String getBubbleAdId() {
        return bubbleAdId;
    }

    public String getBubbleRewardType() {
        return bubbleRewardType;
    }
}
