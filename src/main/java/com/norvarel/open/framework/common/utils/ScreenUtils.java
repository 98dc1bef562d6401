/*
 * Screen measurement helpers built on display metrics, WindowManager and system resources. Screen
 * height and status bar height are cached in static fields after the first successful lookup.
 * getContentHeight combines getScreenHeight with getNavigationBarHeight, which first asks
 * hasNavigationBar. The dp and sp conversions round to the nearest pixel, and
 * getStatusBarHeightOrDefault falls back to a fixed dp value when the lookup fails.
 */
package com.norvarel.open.framework.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.norvarel.open.framework.RZApplication;

@SuppressWarnings("unused")
public class ScreenUtils {

    private static int cachedScreenWidth = 0;
    private static int cachedScreenHeight = 0;
    private static int cachedStatusBarHeight = 0;

    public static int getScreenWidth(Context context) {
        if (cachedScreenWidth > 0) {
            return cachedScreenWidth;
        }
        if (context == null) {
            return 0;
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return screenWidth;
    }

    /**
     * 获取可用的实际屏幕高度
     */
    public static int getContentHeight(Context context, boolean withNavigationBarHeight) {
        // Subtracts the navigation bar only when withNavigationBarHeight is false. Because
        // getScreenHeight reports the real display height, 2340 − 126 = 2214 would be the usable
        // height.
        return context == null ? 0 : getScreenHeight(context) - (withNavigationBarHeight ? 0 : getNavigationBarHeight(context));
    }

    /**
     * 获取屏幕高度
     *
     * @param context Context
     * @return screenHeight value
     */
    public static int getScreenHeight(Context context) {
        // Once a height is cached, later calls return it without using the context, even a null
        // one.
        if (cachedScreenHeight > 0) {
            return cachedScreenHeight;
        }
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager(context).getDefaultDisplay();
        try {
            // API 17 and up use the real metrics, which include system decorations such as the
            // navigation bar. Older versions report only the area the app can use.
            if (Build.VERSION.SDK_INT >= 17) {
                display.getRealMetrics(dm);
            } else {
                display.getMetrics(dm);
            }
            cachedScreenHeight = dm.heightPixels;
        } catch (Exception e) {
            // Fallback when reading the metrics throws; its value is cached like the normal
            // result.
            cachedScreenHeight = display.getHeight();
        }
        return cachedScreenHeight;
    }

    /**
     * 获取WindowManager
     *
     * @param context Context
     * @return WindowManager, context为null时返回null
     */
    public static WindowManager getWindowManager(Context context) {
        return context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static int getNavigationBarHeight(Context context) {
        if (!hasNavigationBar(context)) {
            return 0;
        }
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the name is unknown, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    @SuppressWarnings("WeakerAccess")
    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Needs a non-null context, because getWindowManager returns null otherwise. getSize
            // leaves out space taken by system decorations while getRealSize includes it, so
            // 1080×2214 against 1080×2340 counts as having a navigation bar.
            Display display = getWindowManager(context).getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            hasNavigationBar = realSize.x != size.x || realSize.y != size.y;
        } else {
            // Before API 17, a device with neither a permanent menu key nor a hardware back key is
            // treated as drawing an on-screen bar.
            boolean menu = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            if (!menu && !back) {
                hasNavigationBar = true;
            }
        }
        return hasNavigationBar;
    }

    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: density 2.625 and 10 dp give 26.25 + 0.5 = 26.75, which
        // truncates to 26.
        return (int) (scale * dp + 0.5f);
    }

    /**
     * dp2px on the application's metrics, for callers without a context.
     */
    public static int dp2px(float dp) {
        return dp2px(RZApplication.context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font scale, so sp values grow with the system text
        // size.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (scale * sp + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        if (cachedStatusBarHeight > 0) {
            return cachedStatusBarHeight;
        }
        int statusHeight = 0;
        try {
            // Reads the status bar dimen id by reflection from the platform's internal R class. On
            // any failure the result is 0 and nothing is cached, so the next call tries again.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
            // Once cached, the height is returned for any later context argument.
            cachedStatusBarHeight = statusHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    public static int getStatusBarHeightOrDefault(Context context) {
        int statusBarHeight = getStatusBarHeight(context);
        if (statusBarHeight == 0) {
            // The fallback is 30 dp, for example 90 px at density 3.
            statusBarHeight = ScreenUtils.dp2px(context, 30);
        }
        return statusBarHeight;
    }

}
