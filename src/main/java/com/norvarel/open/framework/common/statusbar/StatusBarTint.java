/*
 * Lays a colored view over the status bar area for windows whose status bar is translucent, either
 * by theme attribute or by window flag. The constructor decides translucency once and creates the
 * overlay only then. For a window that was not translucent at construction, setVisible and
 * setTintColor do nothing. Callers must therefore set the translucent flag before constructing.
 */
package com.norvarel.open.framework.common.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class StatusBarTint {
    private boolean visible;
    private View tintView;
    private boolean translucent;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public StatusBarTint(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorView = (ViewGroup) win.getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TypedArray a = activity.obtainStyledAttributes(
                    new int[]{android.R.attr.windowTranslucentStatus});
            try {
                // The theme attribute gives the first answer, and the window flag check below can
                // still switch it on.
                translucent = a.getBoolean(0, false);
            } finally {
                a.recycle();
            }
            WindowManager.LayoutParams winParams = win.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if ((winParams.flags & bits) != 0) {
                translucent = true;
            }
        }
        if (translucent) {
            addTintView(activity, decorView);
        }
    }

    private void addTintView(Activity activity, ViewGroup decorView) {
        tintView = new View(activity);
        // Width -1 is MATCH_PARENT. The height is the platform status bar height, or 0 when that
        // resource is not found, which leaves the overlay with no height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, getStatusBarHeight(activity));
        params.gravity = Gravity.TOP;
        tintView.setLayoutParams(params);
        tintView.setBackgroundColor(0x99000000);
        // Starts hidden with a semi-opaque default background until setVisible(true) is called.
        tintView.setVisibility(View.GONE);
        decorView.addView(tintView);
    }

    private int getStatusBarHeight(Activity activity) {
        int height = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            height = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        // tintView is created only when translucent is true, so this check also keeps a null
        // tintView from being used.
        if (translucent) {
            tintView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTintColor(int color) {
        if (translucent) {
            tintView.setBackgroundColor(color);
        }
    }

}
