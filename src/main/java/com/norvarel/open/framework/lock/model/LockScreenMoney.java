package com.norvarel.open.framework.lock.model;

/**
 * Answer of /app/lockSceen: the coins waiting to be claimed.
 */
public class LockScreenMoney {
    private int rewardValue;

    public int getRewardValue() {
        return rewardValue;
    }
}
