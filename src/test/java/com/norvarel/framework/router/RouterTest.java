/*
 * Drives the router with route paths and checks, through Robolectric's shadows, what it starts. An
 * Activity route carries its bundle as extras, and it adds FLAG_ACTIVITY_NEW_TASK only when
 * started from the Application. A fragment route builds the fragment with its bundle as arguments
 * and starts nothing.
 */
package com.norvarel.framework.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenlano.qhy.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The router finds the classes declared under @Route paths (named here as strings, so this test
 * compiles while a screen is still out of the build).
 */
public class RouterTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void goStartsTheRoutedActivityWithItsBundleInANewTaskFromTheApplication() {
        Bundle bundle = new Bundle();
        bundle.putString("webview_url", "http://page.test/a");
        // go reports true here; Robolectric does not launch the Activity, so the intent it sent is
        // read back from the application's shadow.
        assertTrue(Router.build("/app/RzWebActivity").with(bundle).go(app));

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.norvarel.open.framework.base.BaseWebActivity", intent.getComponent().getClassName());
        assertEquals("http://page.test/a", intent.getStringExtra("webview_url"));
        // Android requires a new task when an Activity is started from a context that is not an
        // Activity, so the flag must be set in this case.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void goFromAnActivityStartsInItsTask() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        assertTrue(Router.build("/app/UsageActivity").go(activity));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.norvarel.open.framework.Usage.UsageActivity", intent.getComponent().getClassName());
        // Started from an Activity, the intent joins that Activity's task, so the flag stays
        // clear.
        assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void fragmentRoutesMakeTheFragmentWithItsBundleAndStartNothing() {
        Bundle bundle = new Bundle();
        bundle.putInt("tab", 2);
        Fragment fragment = Router.build("/app/fragment/video_container").with(bundle).getFragment();
        assertEquals("com.norvarel.open.framework.video.VideoContainerFragment", fragment.getClass().getName());
        assertEquals(2, fragment.getArguments().getInt("tab"));

        // Calling go on a fragment route or an unknown path, or getFragment on an unknown or
        // Activity route, fails quietly with false or null rather than throwing.
        assertFalse(Router.build("/app/fragment/video_container").go(app));
        assertFalse(Router.build("/app/unknown").go(app));
        assertNull(Router.build("/app/unknown").getFragment());
        assertNull(Router.build("/app/RzWebActivity").getFragment());
        // None of these calls started any Activity on the application.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
