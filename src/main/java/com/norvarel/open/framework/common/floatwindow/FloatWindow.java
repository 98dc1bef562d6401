package com.norvarel.open.framework.common.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows one view above other apps (the overlay permission is needed) at the given bounds, until
 * {@link #dismiss()}.
 */
public class FloatWindow {
    private WindowManager windowManager;
    private View shownView;

    /**
     * Replaces the view shown before, if any.
     */
    public void show(Context context, View view, FloatWindowBounds bounds) {
        dismiss();
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(bounds.width, bounds.height, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.TOP;
        params.x = bounds.offsetX;
        params.y = bounds.offsetY;
        if (view instanceof FloatView) {
            ((FloatView) view).setWindowParams(params);
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(view, params);
        shownView = view;
    }

    /**
     * Removes the shown view; does nothing when none is shown.
     */
    public void dismiss() {
        if (shownView != null) {
            windowManager.removeView(shownView);
            shownView = null;
        }
    }
}
