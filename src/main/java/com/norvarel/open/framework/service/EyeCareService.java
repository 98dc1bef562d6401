/*
 * On creation it adds one window sized to the display's real size and paints it from the saved
 * settings. The window takes no focus or touches, so input reaches the apps below. A mode number
 * selects one ColorUtils function, which turns a percent into a colour. applyFilter repaints and
 * shows the window, removeFilter hides it, and onDestroy removes it if it was attached.
 */
package com.norvarel.open.framework.service;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.norvarel.open.framework.base.BaseService;
import com.norvarel.open.framework.common.utils.ColorUtils;
import com.norvarel.open.framework.common.utils.SpUtils;

/**
 * Keeps a full-screen, colour-tinted window over every app. Bound callers reach it through
 * MsgBinder to change or hide the tint.
 */
public class EyeCareService extends BaseService {

    private WindowManager windowManager;
    private FrameLayout overlayView;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new MsgBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From API 26, windows over other apps must use TYPE_APPLICATION_OVERLAY. Older versions
        // get the system overlay type.
        if (Build.VERSION.SDK_INT >= 26) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        }
        // NOT_FOCUSABLE and NOT_TOUCHABLE pass keys and touches through to whatever lies below.
        // LAYOUT_IN_SCREEN and LAYOUT_NO_LIMITS let the window be laid out across the whole
        // screen.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        // TRANSLUCENT lets the alpha of the tint colour show the apps beneath.
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.TOP | Gravity.START;

        Point point = new Point();
        // getRealSize counts the full display, including the areas used by system bars, so the
        // tint covers those too.
        windowManager.getDefaultDisplay().getRealSize(point);
        params.width = point.x;
        params.height = point.y;

        this.initOverlayView();
        // If the window cannot be added, the error is only printed. overlayView then has no
        // parent, and onDestroy checks for that before removing it.
        try {
            windowManager.addView(overlayView, params);
        } catch (WindowManager.BadTokenException exception) {
            exception.printStackTrace();
        }
    }

    public void initOverlayView() {
        overlayView = new FrameLayout(this);
        // With the switch off, the view gets no background and stays clear. Otherwise it uses the
        // saved mode and percent, which default to mode 2 at 50.
        if (SpUtils.getDefault().getBoolean("huyan_switch")) {
            int mode = SpUtils.getDefault().getInt("huyan_mode", 2);
            int percent = SpUtils.getDefault().getInt("huyan_percent", 50);
            int color = colorFor(mode, percent);
            overlayView.setBackgroundColor(color);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is removed only when addView succeeded, because a view that failed to attach
        // has no parent.
        if (overlayView.getParent() != null) {
            windowManager.removeViewImmediate(overlayView);
        }
    }

    public void applyFilter(int mode, int percent) {
        // onCreate must have run first, because that is where overlayView is created.
        overlayView.setBackgroundColor(colorFor(mode, percent));
        overlayView.setVisibility(View.VISIBLE);
    }

    public void removeFilter() {
        // GONE keeps the window attached, so applyFilter can show it again without another
        // addView.
        overlayView.setVisibility(View.GONE);
    }

    /**
     * For example, mode 3 with percent 40 gives ColorUtils.getRippleColor(40). Any mode outside 1
     * to 4 gives Color.TRANSPARENT.
     */
    public int colorFor(int mode, int percent) {
        int color = Color.TRANSPARENT;
        switch (mode) {
            case 1:
                color = ColorUtils.getMaskColor(percent);
                break;
            case 2:
                color = ColorUtils.getShadowColor(percent);
                break;
            case 3:
                color = ColorUtils.getRippleColor(percent);
                break;
            case 4:
                color = ColorUtils.getTintColor(percent);
                break;
        }

        return color;
    }

    public class MsgBinder extends Binder {
        /**
         * Hands back the service object itself, so a client bound in the same process can call
         * applyFilter and removeFilter directly.
         */
        public EyeCareService getService() {
            return EyeCareService.this;
        }
    }
}
