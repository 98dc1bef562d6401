/*
 * Exercises push delivery inside Robolectric. The push manager is made to deliver a JSON payload,
 * the intent service the app then starts is run by hand, and the resulting notification and its
 * tap intent are inspected. runStartedServices drains the recorded service starts and runs only
 * JfPushIntentService. It must follow each delivery, or the message is never handled.
 */
package com.norvarel.open.qbase.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenlano.qhy.AppTestBase;
import com.igexin.sdk.PushManager;
import com.norvarel.open.framework.base.BaseWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTestBase {

    /** Runs the services that the app started, as Android would. */
    private static void runStartedServices(Application app) {
        // Each getNextStartedService call removes the intent it returns. The loop therefore ends
        // once the queue is empty, and no start is ever run twice.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            // Starts of any other service are taken off the queue without running.
            if (intent.getComponent().getClassName().equals(JfPushIntentService.class.getName())) {
                // Builds the service with the recorded intent, creates it and delivers one start
                // command, as the system does for a started service.
                Robolectric.buildService(JfPushIntentService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    @Test
    public void deliveredMessageShowsANotificationWhoseTapOpensItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        // the app registered with the push SDK as it started
        assertTrue(PushManager.getInstance().getClientid(app) != null);
        // Runs whatever registration started before any message is sent, so those starts are not
        // mixed with the delivery's.
        runStartedServices(app);

        String link = backend.url() + "/h5/find.html";
        PushManager.getInstance().deliver(app, "m1",
                "{\"title\":\"休息一下\",\"desc\":\"已用眼一小时\",\"extra\":\"" + link + "\"}");
        runStartedServices(app);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, manager.getActiveNotifications().length);
        Notification notification = manager.getActiveNotifications()[0].getNotification();
        assertEquals("休息一下", shadowOf(notification).getContentTitle().toString());

        // The content intent is a pending intent, and its saved intent shows which activity a tap
        // would start.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(JfPushClickActivity.class.getName(), tap.getComponent().getClassName());
        // The click activity starts the next screen and finishes itself during create. The screen
        // it started is then taken from the application's queue.
        assertTrue(Robolectric.buildActivity(JfPushClickActivity.class, tap).create().get().isFinishing());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(link, opened.getStringExtra("webview_url"));
    }

    @Test
    public void messageWithoutTitleOrTextShowsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        runStartedServices(app);
        // A payload that carries only an extra, with neither title nor desc.
        PushManager.getInstance().deliver(app, "m2", "{\"extra\":\"/app/x\"}");
        runStartedServices(app);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, manager.getActiveNotifications().length);
    }
}
