/*
 * Static helpers that resolve strings, colors, string arrays, dimensions, identifiers and
 * drawables through the context held in RZApplication.context, so callers need no Context of their
 * own; that field must be set before any of them is called.
 */
package com.norvarel.open.framework.common.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import com.norvarel.open.framework.RZApplication;

public class ResUtils {
    public static String getString(@StringRes int resId) {
        return RZApplication.context.getResources().getString(resId);
    }

    /**
     * The format arguments fill the string's placeholders, so a resource "%1$d items" with 3 gives
     * "3 items".
     */
    public static String getString(@StringRes int resId, Object... formatArgs) {
        return RZApplication.context.getResources().getString(resId, formatArgs);
    }

    public static int getColor(@ColorRes int resId) {
        // ContextCompat returns the color as a packed ARGB int on every API level.
        return ContextCompat.getColor(RZApplication.context.getApplicationContext(), resId);
    }

    public static String[] getStringArray(@ArrayRes int resId) {
        return RZApplication.context.getResources().getStringArray(resId);
    }

    /**
     * Rounds the pixel value, and a non-zero dimension never comes out as 0, so 1.6px gives 2.
     */
    public static int getDimensionPixelSize(@DimenRes int resId) {
        return RZApplication.context.getResources().getDimensionPixelSize(resId);
    }

    /**
     * Gives the raw scaled value in pixels with no rounding.
     */
    public static float getDimension(@DimenRes int resId) {
        return RZApplication.context.getResources().getDimension(resId);
    }

    /**
     * Truncates instead of rounding, so 1.6px gives 1.
     */
    public static int getDimensionPixelOffset(@DimenRes int resId) {
        return RZApplication.context.getResources().getDimensionPixelOffset(resId);
    }

    /**
     * Returns 0 when no resource matches the name, type and package.
     */
    public static int getIdentifier(String name, String defType, String defPackage) {
        return RZApplication.context.getResources().getIdentifier(name, defType, defPackage);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(RZApplication.context.getApplicationContext(), resId);
    }
}
