/*
 * Builds today's usage record, creates EyeDataService, and checks that it runs in the foreground
 * with an icon. It then waits for the fake backend to receive the pushed screen-off and use
 * minutes and compares them with the faked data.
 */
package com.norvarel.open.framework.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fenlano.qhy.AppTestBase;
import com.fenlano.qhy.backend.ServicesApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.Map;

/** The usage push: once started, the service posts today's screen-off and use minutes. */
public class EyeDataServiceTest extends AppTestBase {

    @Test
    public void postsTodaysScreenOffAndUseMinutesInTheForeground() throws Exception {
        // The usage record is built before the service so that the service reads the faked events
        // and usage access.
        TodayUsage usage = new TodayUsage();
        ServiceController<EyeDataService> service = Robolectric.buildService(EyeDataService.class).create();
        try {
            assertNotNull(shadowOf(service.get()).getLastForegroundNotification().getSmallIcon());
            waitFor(() -> !ServicesApi.pushed(backend).isEmpty());
            Map<String, Object> report = ServicesApi.pushed(backend).get(0);
            // "black" is the whole minutes of screen-off time; for example, 1800 seconds gives 30.
            assertEquals((int) usage.screenOffSeconds / 60, report.get("black"));
            // One minute of slack is allowed because the service and useSeconds() read the clock
            // at different moments; for example, 59 minutes 59 seconds against 60 minutes 0
            // seconds differ by one whole minute.
            assertTrue(Math.abs(usage.useSeconds() / 60 - (Integer) report.get("usage")) <= 1);
        } finally {
            service.destroy();
        }
    }
}
