/*
 * Derives overlay colors from a view alpha. Each method clamps the input v to 10 through 80, then
 * computes the ARGB channels from it. Alpha rises linearly as v / 80 × 180, while the color
 * channels follow fixed linear or quadratic curves, and every int cast truncates.
 */
package com.norvarel.open.framework.common.utils;

import android.graphics.Color;
import android.support.annotation.ColorInt;

@SuppressWarnings("unused")
public class ColorUtils {
    @ColorInt
    public static int getShadowColor(int viewAlpha) {
        // Example: v = 80 gives alpha 180, red 200 − 190 = 10, green 10 and blue 0. v = 5 is
        // clamped to 10 and gives alpha 22, red 176, green 158 and blue 52.
        viewAlpha = viewAlpha < 10 ? 10 : (viewAlpha > 80 ? 80 : viewAlpha);
        return Color.argb((int) (viewAlpha / 80.0F * 180.0F), (int) (200.0F - viewAlpha / 80.0F * 190.0F), (int) (180.0F - viewAlpha / 80.0F * 170.0F), (int) (60.0F - viewAlpha / 80.0F * 60.0F));
    }

    @ColorInt
    public static int getMaskColor(int viewAlpha) {
        viewAlpha = viewAlpha < 10 ? 10 : (viewAlpha > 80 ? 80 : viewAlpha);
        // Only alpha varies: v = 40 gives alpha 90 over the fixed color 9, 12, 5.
        return Color.argb((int) (viewAlpha / 80.0F * 180.0F), 9, 12, 5);
    }

    @ColorInt
    public static int getRippleColor(int viewAlpha) {
        viewAlpha = viewAlpha < 10 ? 10 : (viewAlpha > 80 ? 80 : viewAlpha);
        // Alpha carries 25 more than in the other methods, so it ranges from 47 to 205.
        return Color.argb((int) (viewAlpha / 80.0F * 180.0F + 25.0F), (int) (-0.0013333333F * viewAlpha * viewAlpha - 2.4466667F * viewAlpha + 253.6), (int) (0.001F * viewAlpha * viewAlpha - 0.99F * viewAlpha + 92.8), (int) (0.00066666666F * viewAlpha * viewAlpha - 0.9266667F * viewAlpha + 89.2));
    }

    @ColorInt
    public static int getTintColor(int viewAlpha) {
        viewAlpha = viewAlpha < 10 ? 10 : (viewAlpha > 80 ? 80 : viewAlpha);
        return Color.argb((int) (viewAlpha / 80.0F * 180.0F), (int) (viewAlpha * 0.00066666666F * viewAlpha - 0.9266667F * viewAlpha + 89.2), (int) (viewAlpha * 0.00066666666F * viewAlpha - 2.5266666F * viewAlpha + 251.19999999999982), (int) (-0.00033333333F * viewAlpha * viewAlpha - 1.0366666F * viewAlpha + 105.40000000000009));
    }
}
