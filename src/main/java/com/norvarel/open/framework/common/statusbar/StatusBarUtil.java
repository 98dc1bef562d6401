/*
 * Static helpers that color the status bar, make it transparent, switch its icons between dark and
 * light, and wrap content with a placeholder of status bar height. setLightStatusBar chooses a
 * route by API level and by DeviceInfoUtils checks. It passes an integer type code to dispatchers
 * that call either a system-flag method or one of two reflection-based methods. The status bar
 * height is computed once and cached in a static field shared by all callers.
 */
package com.norvarel.open.framework.common.statusbar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.norvarel.framework.core.utils.DeviceInfoUtils;
import com.fenlano.qhy.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {
    private static int statusBarHeight;

    public static void setStatusBarColor2(Activity activity, int statusColor) {
        // From API 21 the window colors the bar itself. On API 19 and 20 a tint view is laid over
        // a translucent bar instead, and below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= 21) {//兼容android 5.0以上的版本
            Window window = activity.getWindow();
            window.setStatusBarColor(statusColor);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // Must run before StatusBarTint is constructed, because its constructor adds the
            // overlay only if the translucent flag is already set.
            setTransparentStatusBar(activity);
            StatusBarTint mStatusBarTint = new StatusBarTint(activity);
            mStatusBarTint.setVisible(true);
            mStatusBarTint.setTintColor(statusColor);
        }
    }

    @TargetApi(19)
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            // Clearing the translucent flag, laying out under the bar and enabling system bar
            // backgrounds let the transparent color show the content underneath. setStatusBarColor
            // has no effect without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setFitsSystemWindows(Activity activity, boolean value) {
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup mContentView = (ViewGroup) activity.findViewById(android.R.id.content);
            // Acts on the first child of the content frame, which is the root of the activity's
            // own layout. An empty content frame is left unchanged.
            View mChilderView = mContentView.getChildAt(0);
            if (mChilderView != null) {
                mChilderView.setFitsSystemWindows(value);
            }
        }
    }

    public static void addStatusBarPlaceholder(View rootView, int colorResId) {
        if (rootView == null) {
            return;
        }
        // A view with no parent is left untouched, since there is nowhere to insert the wrapper.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            LinearLayout newParentView = new LinearLayout(rootView.getContext());
            newParentView.setOrientation(LinearLayout.VERTICAL);
            newParentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            View statusView = new View(rootView.getContext());
            // The fixed id lets other code find the placeholder. The int passed in is applied
            // directly as a color value, not resolved as a resource.
            statusView.setId(R.id.id_custom_status_bar);
            statusView.setBackgroundColor(colorResId);
            newParentView.addView(statusView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(rootView.getContext())));

            // rootView must be detached first: a view can have only one parent, and addView throws
            // IllegalStateException otherwise.
            parent.removeView(rootView);
            newParentView.addView(rootView);
            // The index argument is MATCH_PARENT, which equals -1, and addView treats -1 as
            // appending at the end.
            parent.addView(newParentView, ViewGroup.LayoutParams.MATCH_PARENT, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public static void setContentColor(Activity activity, int color) {
        ViewGroup mContentView = (ViewGroup) activity.findViewById(android.R.id.content);
        View mChilderView = mContentView.getChildAt(0);
        addStatusBarPlaceholder(mChilderView, color);
    }

    /**
     * isDark true asks for dark icons. From API 23 the system flag is used, and below that one of
     * the two vendor paths runs. On other devices the bar is instead recolored LTGRAY, whatever
     * isDark is.
     */
    public static void setLightStatusBar(Activity activity, boolean isDark) {
        boolean miuiType = DeviceInfoUtils.isMiui();
        boolean flymeType = DeviceInfoUtils.isFlyme();
        if (isDark) {
            if (Build.VERSION.SDK_INT >= 23) {
                setLightStatusBarByType(activity, 3);
            } else {
                if (miuiType) {
                    setLightStatusBarByType(activity, 0);
                } else if (flymeType) {
                    setLightStatusBarByType(activity, 1);
                } else {
                    setStatusBarColor2(activity, Color.LTGRAY);
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                clearLightStatusBarByType(activity, 3);
            } else {
                if (miuiType) {
                    clearLightStatusBarByType(activity, 0);
                } else if (flymeType) {
                    clearLightStatusBarByType(activity, 1);
                } else {
                    setStatusBarColor2(activity, Color.LTGRAY);
                }
            }
        }
    }

    /**
     * Type 0 calls setMiuiLightStatusBar, 1 calls setFlymeLightStatusBar and 3 calls
     * setLightStatusBarM. Any other value, including 2, does nothing. clearLightStatusBarByType
     * uses the same codes with light set to false.
     */
    public static void setLightStatusBarByType(Activity activity, int type) {
        switch (type) {
            case 0:
                setMiuiLightStatusBar(activity, true);
                break;
            case 1:
                setFlymeLightStatusBar(activity, true);
                break;
            case 3:
                setLightStatusBarM(activity, true);
                break;
            default:
                break;
        }
    }

    public static void clearLightStatusBarByType(Activity activity, int type) {
        switch (type) {
            case 0:
                setMiuiLightStatusBar(activity, false);
                break;
            case 1:
                setFlymeLightStatusBar(activity, false);
                break;
            case 3:
                setLightStatusBarM(activity, false);
                break;
            default:
                break;
        }
    }

    /**
     * setSystemUiVisibility replaces the whole flag set, so flags set earlier are lost. The light
     * branch keeps LAYOUT_FULLSCREEN but drops LAYOUT_STABLE, while the other branch sets both
     * without the light-status flag.
     */
    public static void setLightStatusBarM(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = activity.getWindow().getDecorView();
            if (light) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    public static void setFlymeLightStatusBar(Activity activity, boolean light) {
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Both fields are read by reflection from WindowManager.LayoutParams. Where they don't
            // exist, getDeclaredField throws, and the catch makes the call a no-op apart from the
            // printed stack trace.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (light) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The modified params must be set back on the window for the change to take effect.
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setMiuiLightStatusBar(Activity activity, boolean light) {
        try {
            Window window = activity.getWindow();
            Class clazz = activity.getWindow().getClass();
            @SuppressLint("PrivateApi") Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);

            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (light) {  //状态栏亮色且黑色字体
                // The second argument is darkModeFlag in both branches, while the first is the
                // flag or 0. The first argument therefore decides whether that bit ends up set or
                // cleared. Any reflection failure is caught below.
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//miui statusBarIcons
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);//去掉黑色字体
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getStatusBarHeight(Context context) {
        // A cached 0 means not yet computed, so a height that resolves to 0 is looked up again on
        // every call.
        if (statusBarHeight != 0) {
            return statusBarHeight;
        }

        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            StatusBarUtil.statusBarHeight = statusBarHeight;
        } else {
            // Falls back to the app's own dimension when the platform resource id is not found.
            statusBarHeight = context.getResources().getDimensionPixelOffset(R.dimen.default_status_bar_height);
            StatusBarUtil.statusBarHeight = statusBarHeight;
        }
        return statusBarHeight;
    }
}
