package com.norvarel.open.common.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.norvarel.bridge.device.LocationHelper;
import com.norvarel.framework.router.Router;
import com.norvarel.open.framework.common.statusbar.StatusBarUtil;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. A screen that names its layout in getLayoutResId gets it set and its
 * views bound in onCreate; one that returns 0 sets its content itself.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutResId = getLayoutResId();
        if (layoutResId != 0) {
            setContentView(layoutResId);
            ButterKnife.bind(this);
        }
    }

    public int getLayoutResId() {
        return 0;
    }

    /** A page's request for the location waits for this answer. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationHelper.handlePermissionResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Colours the status bar and the navigation bar (colour resources); isDark asks for dark
     * status bar icons.
     */
    public void initSystemBar(Activity activity, int statusBarColor, int navigationBarColor, boolean isDark) {
        StatusBarUtil.setStatusBarColor2(activity, ContextCompat.getColor(activity, statusBarColor));
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColor));
        }
        StatusBarUtil.setLightStatusBar(activity, isDark);
    }

    /**
     * A new fragment of the route with the bundle as arguments, or null when no fragment has
     * that route.
     */
    public Fragment findFragment(Context context, String route, Bundle bundle) {
        return Router.build(route).with(bundle).getFragment();
    }
}
