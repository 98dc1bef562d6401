/*
 * Creates NoticeService over faked usage data and reads texts out of its foreground notification's
 * RemoteViews, waiting until the coin text matches the screen-off minutes. It then checks that the
 * tap's PendingIntent is immutable, fires it and expects MainActivity to be started.
 */
package com.norvarel.open.framework.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenlano.qhy.AppTestBase;
import com.fenlano.qhy.R;
import com.norvarel.open.framework.common.utils.DateTransUtils;
import com.norvarel.open.framework.main.MainActivity;
import com.norvarel.open.framework.service.TodayUsage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The resident notification: today's use and screen-off time, the coins the backend says are
 * waiting, and a tap that opens the main screen through the receiver.
 */
public class NoticeServiceTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The notification's content view is applied into a throwaway parent on each call, so every
     * read reflects that view at the moment of the call.
     */
    private String text(Notification notification, int id) {
        FrameLayout parent = new FrameLayout(app);
        return ((TextView) notification.contentView.apply(app, parent).findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodaysTimesAndWaitingCoinsAndATapOpensTheMainScreen() throws Exception {
        // The usage record is built before the service so that its events and usage access already
        // exist when the service first reads them.
        TodayUsage usage = new TodayUsage();
        ServiceController<NoticeService> service = Robolectric.buildService(NoticeService.class).create();
        try {
            Notification notification = shadowOf(service.get()).getLastForegroundNotification();
            // The coins equal the whole minutes of screen-off time; for example, a gap of 1800
            // seconds gives "30金币待领取".
            waitFor(() -> text(notification, R.id.tv_coin_get).equals(usage.screenOffSeconds / 60 + "金币待领取"));
            assertEquals("黑屏时长" + DateTransUtils.formatDuration(usage.screenOffSeconds, false),
                    text(notification, R.id.tv_time_black));
            assertTrue(text(notification, R.id.tv_time_use).matches("使用时长\\d\\d小时\\d\\d分钟"));

            assertTrue(shadowOf(notification.contentIntent).isImmutable());
            notification.contentIntent.send();
            // Idling the main looper lets the broadcast run and start the activity before the next
            // started activity is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        } finally {
            // The service is destroyed in finally so that a failed assertion does not leave it
            // running into the next test.
            service.destroy();
        }
    }
}
