/*
 * Resolves colors and drawables by resource id without a caller context, using the application
 * context in RZApplication.context. That static field must be set before any call, and resources
 * resolve against the application's theme rather than an activity's.
 */
package com.norvarel.open.framework.common.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

import com.norvarel.open.framework.RZApplication;

@SuppressWarnings({"unused", "deprecation"})
public class ResourceUtils {
    public static int getColor(@ColorRes int colorId) {
        return ContextCompat.getColor(RZApplication.context.getApplicationContext(), colorId);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(RZApplication.context.getApplicationContext(), resId);
    }
}
