/*
 * Converts dp to pixels using the density of the context held by BridgeCore, and reads the default
 * display's width or height through the window manager. Each method returns a fallback when a
 * context or window manager is missing: the truncated dp value, or 0. getScreenWidth and
 * getWindowWidth compute the same value.
 */
package com.norvarel.bridge.device;

import android.content.Context;
import android.view.WindowManager;

import com.norvarel.bridge.BridgeCore;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class DisplayUtils {
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(float dpValue) {
        MethodBeat.i(33);
        Context context = BridgeCore.getContext();
        if (context == null) {
            // Without a BridgeCore context, the dp value is truncated and returned as if the
            // density were 1.
            int i = (int) dpValue;
            MethodBeat.o(33);
            return i;
        }

        final float scale = context
                .getResources()
                .getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
        int i = (int) (dpValue * scale + 0.5f);
        MethodBeat.o(33);
        return i;
    }

    public static int getScreenWidth(Context context) {
        MethodBeat.i(34);
        if (context == null) {
            MethodBeat.o(34);
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Display.getWidth is deprecated, hence the suppression. A null window manager yields 0.
        @SuppressWarnings("deprecation")
        int i = windowManager != null ? windowManager.getDefaultDisplay().getWidth() : 0;
        MethodBeat.o(34);
        return i;
    }

    public static int getScreenHeight(Context context) {
        // Same lookup as getScreenWidth but for height, and without the MethodBeat pair.
        if (context == null) {
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int i = windowManager != null ? windowManager.getDefaultDisplay().getHeight() : 0;
        return i;
    }

    public static int getWindowWidth(Context context) {
        MethodBeat.i(35);
        if (context == null) {
            MethodBeat.o(35);
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int i = windowManager != null ? windowManager.getDefaultDisplay().getWidth() : 0;
        MethodBeat.o(35);
        return i;
    }

}
