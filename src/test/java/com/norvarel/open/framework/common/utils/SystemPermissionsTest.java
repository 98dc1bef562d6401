/*
 * Checks the overlay and notification helpers against shadowed system settings. Each check is read
 * switched off and then on. It also checks that each request opens this app's settings page for a
 * result, with the request code passed through.
 */
package com.norvarel.open.framework.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;

import com.fenlano.qhy.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

/**
 * The overlay and notification checks that the permission prompts and their results rest on, and
 * the settings screens they open with the request code that comes back.
 */
public class SystemPermissionsTest extends AppTestBase {
    /**
     * Only created, which is enough for permission checks and starting activities for a result.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();

    @Test
    public void overlayPermissionFollowsTheSettingAndOpensThisAppsPage() {
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(OverlayPermission.canDrawOverlays(activity));
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(OverlayPermission.canDrawOverlays(activity));

        // The request code given here comes back as the result's code.
        OverlayPermission.requestPermission(activity, 2);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, request.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        // The overlay page is aimed at this app through a package: URI.
        assertEquals("package:" + activity.getPackageName(), request.intent.getDataString());
    }

    @Test
    public void notificationPermissionFollowsTheSettingAndOpensThisAppsPage() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).setNotificationsEnabled(false);
        assertFalse(NotificationUtils.isNotificationEnabled(activity));
        shadowOf(manager).setNotificationsEnabled(true);
        assertTrue(NotificationUtils.isNotificationEnabled(activity));

        NotificationUtils.openSettings(activity, 3);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, request.requestCode);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, request.intent.getAction());
        // The notification page names the app through an extra, not through a URI.
        assertEquals(activity.getPackageName(), request.intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
