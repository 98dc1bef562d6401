/*
 * Configures the fake backend's reminder with a two-minute interval, grants overlay permission and
 * creates RemindService. It then watches the window manager's views to see the reminder float in,
 * hide after five seconds and come back when the interval runs out. Finally it taps the reminder
 * and expects MainActivity to be started as a new task.
 */
package com.norvarel.open.framework.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenlano.qhy.AppTestBase;
import com.fenlano.qhy.R;
import com.fenlano.qhy.backend.ServicesApi;
import com.norvarel.open.framework.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

/**
 * The rest reminder: with the backend's settings, it floats over other apps each time the interval
 * runs out, hides after five seconds, and a tap opens the main screen.
 */
public class RemindServiceTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Overlay views added through the WindowManager are tracked by its shadow, so an empty list
     * means no reminder is showing.
     */
    private List<View> floating() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews();
    }

    /**
     * Moves the main looper's clock forward, running the show and hide tasks the service has
     * scheduled.
     */
    private static void advance(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    @Test
    public void showsTheBackendsReminderEachIntervalAndATapOpensTheMainScreen() {
        // The last argument is the interval in minutes: a reminder shown at time T is hidden at
        // T+5 s and is back at T+5+115 = T+120 s.
        ServicesApi.configureReminder(backend, "休息提醒", "已经用了两分钟了", 2);
        // Without overlay permission the service would have no floating window to add.
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<RemindService> service = Robolectric.buildService(RemindService.class).create();
        try {
            // The clock is stepped one second per poll until the first reminder has been added.
            waitFor(() -> {
                advance(Duration.ofSeconds(1));
                return !floating().isEmpty();
            });
            View reminder = floating().get(0);
            assertEquals("休息提醒", ((TextView) reminder.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("已经用了两分钟了", ((TextView) reminder.findViewById(R.id.tv_content)).getText().toString());
            advance(Duration.ofSeconds(5));
            assertTrue(floating().isEmpty());

            advance(Duration.ofSeconds(115));
            // The same view object floats again, so the service reuses one reminder view.
            assertTrue(floating().contains(reminder));
            reminder.performClick();
            assertTrue(floating().isEmpty());
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
            // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        } finally {
            service.destroy();
        }
    }
}
