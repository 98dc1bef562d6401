package com.norvarel.open.framework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.fenlano.qhy.AppTestBase;
import com.fenlano.qhy.MyKeepAliveManager;
import com.fenlano.qhy.backend.AppApi;
import com.norvarel.framework.keepalive.innokeepalive.KeepLiveService;
import com.norvarel.open.framework.common.utils.SpUtils;
import com.umeng.commonsdk.UMConfigure;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The app's start: RZApplication fetches the ad switch, starts analytics and applies the
 * keep-alive strategies that the backend turns on.
 */
public class RZApplicationTest extends AppTestBase {

    @BeforeClass
    public static void configureBackend() {
        AppApi.configure(backend, "adSwitch", 0);
        AppApi.configure(backend, "adStyle", 3);
        AppApi.configure(backend, "keepAlive", Arrays.asList("job_scheduler", "system_broadcast"));
    }

    /** The settings above are what the Application reads as it starts: keep them. */
    @Override
    public void resetBackend() {
    }

    @Test
    public void startStoresTheAdSwitchFromTheBackendAndStartsAnalytics() {
        waitFor(() -> SpUtils.getDefault().getInt("ad_style", -1) == 3);
        assertEquals(0, SpUtils.getDefault().getInt("ad_switch", -1));
        waitFor(UMConfigure::getInitStatus);
    }

    @Test
    public void startAppliesTheEnabledKeepAliveStrategies() {
        Application app = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // the push services start at the same time
        waitFor(() -> started(app).contains(MyKeepAliveManager.class.getName()));
        assertEquals(1, scheduler.getAllPendingJobs().size());
        shadowOf(app).clearStartedServices();

        // The broadcast strategy is on: a system broadcast brings the keep-alive service back.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT).setPackage(app.getPackageName()));
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(KeepLiveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    private static java.util.List<String> started(Application app) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }
}
