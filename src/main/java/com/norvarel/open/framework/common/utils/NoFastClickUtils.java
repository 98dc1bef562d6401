/*
 * Throttles repeated actions per key, keeping the last accepted time of each key in a static map.
 * A time is stored only when a click is accepted, so rejected clicks do not extend the window. The
 * first click of a key is measured against time 0 and passes.
 */
package com.norvarel.open.framework.common.utils;

import android.text.TextUtils;

import java.util.HashMap;

public class NoFastClickUtils {
    private static HashMap<String, Long> lastClickTimeMap = new HashMap<>();

    /**
     * Uses one shared key, which empty keys also fall back to.
     */
    public static boolean isFastClick(long duration) {
        return isFastClick("NoFastClickUtils", duration);
    }

    public static boolean isFastClick(String biz, long duration) {
        boolean isFastClick = false;
        if (TextUtils.isEmpty(biz)) {
            isFastClick = isFastClick(duration);
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            Long timeMillis = lastClickTimeMap.get(biz);
            if (timeMillis == null) {
                timeMillis = 0L;
            }
            // Example with duration 500: a click at 1000 is accepted, one at 1300 is rejected (300
            // ≤ 500), and one at 1600 is accepted (600 > 500).
            if ((currentTimeMillis - timeMillis) <= duration) {
                isFastClick = true;
            } else {
                lastClickTimeMap.put(biz, currentTimeMillis);
            }
        }
        return isFastClick;
    }
}
