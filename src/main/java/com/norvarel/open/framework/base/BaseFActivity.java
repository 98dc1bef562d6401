/*
 * Base activity for the app's screens. onCreate applies the status bar style from
 * getStatusBarConfig, which subclasses override, then rescales the display metrics so layouts are
 * sized against a width of 375 units. onResume and onPause record in showTime how long the screen
 * stayed in front. onActivityResult handles returns for request codes 1 to 4: it checks the
 * matching permission, shows a toast, reports the outcome and, in some cases, starts services or
 * calls the empty hooks that subclasses can override.
 */
package com.norvarel.open.framework.base;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.norvarel.open.common.ui.BaseActivity;
import com.norvarel.open.framework.RZApplication;
import com.norvarel.open.framework.common.statusbar.StatusBarConfig;
import com.norvarel.open.framework.common.statusbar.StatusBarUtil;
import com.norvarel.open.framework.common.utils.AppUsageUtils;
import com.norvarel.open.framework.common.utils.NotificationUtils;
import com.norvarel.open.framework.common.utils.OverlayPermission;
import com.norvarel.open.framework.common.utils.ReportUtils;
import com.norvarel.open.framework.notification.NoticeService;
import com.norvarel.open.framework.remind.RemindService;
import com.norvarel.open.framework.service.EyeDataService;

public class BaseFActivity extends BaseActivity {

    /**
     * Taken in onResume and read in onPause to compute showTime.
     */
    private long resumeTime;
    /**
     * Milliseconds the activity was last in the foreground, updated on each onPause; 0 until the
     * first pause.
     */
    public long showTime;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarConfig statusBarConfig = getStatusBarConfig();
        // When enabled is false, as in BaseWebActivity, the status bar is left untouched;
        // fullScreen wins over transparent when both are set.
        if (statusBarConfig.enabled) {
            StatusBarUtil.setTransparentStatusBar(this);
            StatusBarUtil.setLightStatusBar(this, statusBarConfig.darkIcons);
            if (statusBarConfig.fullScreen) {
                StatusBarUtil.setFitsSystemWindows(this, true);
                StatusBarUtil.setStatusBarColor2(this, statusBarConfig.color);
            } else if (statusBarConfig.transparent) {
                StatusBarUtil.setContentColor(this, statusBarConfig.color);
            }
        }

        // Runs before a subclass calls setContentView after super.onCreate, so its layout inflates
        // with the adjusted density.
        adaptScreenDensity(this);
    }

    /**
     * The system density and scaled density, captured on the first adaptation in the process; 0
     * means not yet captured. They are static, so all activities share them.
     */
    private static float baseDensity = 0f;
    private static float baseScaledDensity = 0f;

    /**
     * 动态设置DisplayMetrics
     */
    private void adaptScreenDensity(Activity activity) {
        final Application application = RZApplication.getInstance();
        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();

        // Only the first call records the base values and registers the callback; later calls
        // reuse them, so metrics already overwritten below are never taken as the base.
        if (baseDensity == 0) {
            baseDensity = appDisplayMetrics.density;
            baseScaledDensity = appDisplayMetrics.scaledDensity;
            // 监听字体大小改变
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // A change of the system font size changes scaledDensity; storing it keeps the
                    // user's font scale in the ratio used on the next adaptation.
                    if (newConfig != null && newConfig.fontScale > 0) {
                        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
                        baseScaledDensity = metrics.scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }

        // Maps 375 units to the full screen width. Example: 1080 px gives density 2.88 and
        // densityDpi (int)(160 × 2.88) = 460; with base density 3.0 and base scaled density 3.3,
        // the scaled density becomes 2.88 × 1.1 = 3.168.
        final float targetDensity = 1f * appDisplayMetrics.widthPixels / 375;
        final float targetScaleDensity = targetDensity * (baseScaledDensity / baseDensity);
        final int targetDensityDpi = (int) (160f * targetDensity);

        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaleDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        // The activity's own resources get the same values as the application's; a finishing
        // activity is skipped.
        if (activity != null && !activity.isFinishing()) {
            final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();

            activityDisplayMetrics.density = targetDensity;
            activityDisplayMetrics.scaledDensity = targetScaleDensity;
            activityDisplayMetrics.densityDpi = targetDensityDpi;
        }
    }


    /**
     * Default style: not full screen, with dark status bar icons; the builder's other fields keep
     * their defaults.
     */
    public StatusBarConfig getStatusBarConfig() {
        return new StatusBarConfig.Builder()
                .setFullScreen(false)
                .setDarkIcons(true)
                .build();
    }


    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Example: resumed at 10000 ms and paused at 13500 ms gives a showTime of 3500.
        showTime = System.currentTimeMillis() - resumeTime;
    }

    /**
     * From API 26 this uses startForegroundService, after which the started service has to call
     * startForeground, as BaseService.onCreate does.
     */
    protected void startServiceCompat(Intent intent) {
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 4 both check usage-stats access; on success they start the remind, eye-data
        // and notice services and report status 1, and only code 4 calls onPermissionDenied on
        // refusal.
        if (requestCode == 1 || requestCode == 4) {
            if (AppUsageUtils.hasUsageStatsPermission()) {
                startServiceCompat(new Intent(this, RemindService.class));
                startServiceCompat(new Intent(this, EyeDataService.class));
                startServiceCompat(new Intent(this, NoticeService.class));
                Toast.makeText(this, "开启成功", Toast.LENGTH_SHORT).show();
                ReportUtils.reportAuthorityStatus("view_permission", 1);
            } else {
                Toast.makeText(this, "开启失败", Toast.LENGTH_SHORT).show();
                ReportUtils.reportAuthorityStatus("view_permission", 0);
                if (requestCode == 4) {
                    onPermissionDenied();
                }
            }
        } else if (requestCode == 2) {
            // Code 2 checks the overlay permission; only a grant calls onFloatingWindowChanged,
            // and always with true.
            boolean overlayPermission = OverlayPermission.canDrawOverlays(this);
            if (overlayPermission) {
                onFloatingWindowChanged(true);
                Toast.makeText(this, "开启成功", Toast.LENGTH_SHORT).show();
                ReportUtils.reportAuthorityStatus("floating_window", 1);
            } else {
                Toast.makeText(this, "开启失败", Toast.LENGTH_SHORT).show();
                ReportUtils.reportAuthorityStatus("floating_window", 0);
            }
        } else if (requestCode == 3) {
            // Code 3 only shows and reports the notification status and has no hook; any other
            // request code is ignored.
            boolean notificationEnabled = NotificationUtils.isNotificationEnabled(this);
            if (notificationEnabled) {
                Toast.makeText(this, "开启成功", Toast.LENGTH_SHORT).show();
                ReportUtils.reportAuthorityStatus("notice_open_status", 1);
            } else {
                Toast.makeText(this, "开启失败", Toast.LENGTH_SHORT).show();
                ReportUtils.reportAuthorityStatus("notice_open_status", 0);
            }
        }
    }


    /**
     * Empty hook, called only when request code 4 returns without usage access.
     */
    protected void onPermissionDenied() {

    }


    /**
     * Empty hook, called with true only after request code 2 finds the overlay permission granted.
     */
    protected void onFloatingWindowChanged(boolean enabled) {

    }
}
