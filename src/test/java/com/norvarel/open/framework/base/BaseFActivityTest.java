/*
 * Robolectric checks of the main screen's usage-access prompt. Each one clicks the AuthDialog's OK
 * button and captures the settings request that the activity starts for a result. It then delivers
 * a result and checks which background services start. Started services are read by draining the
 * application's shadow queue, so each read consumes what it returns.
 */
package com.norvarel.open.framework.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenlano.qhy.R;
import com.norvarel.open.framework.common.ui.AuthDialog;
import com.norvarel.open.framework.main.MainScreenTestBase;
import com.norvarel.open.framework.notification.NoticeService;
import com.norvarel.open.framework.remind.RemindService;
import com.norvarel.open.framework.service.EyeDataService;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The permission prompts' results: usage access granted from the home tab's prompt starts the
 * background services; still missing, it starts none.
 */
public class BaseFActivityTest extends MainScreenTestBase {

    /**
     * Drains the queue of started-service intents into a list of class names. A second call
     * returns only the services started after the first call.
     */
    private List<String> startedServices() {
        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(intent.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void grantingUsageAccessFromTheHomeTabsPromptStartsTheServices() {
        setUsageAccess(false);
        start();
        // The prompt shown at launch is dismissed first, so the OK button clicked below belongs to
        // the prompt that the home tab raises again.
        shown(AuthDialog.class).dismiss();
        // a dialog of the home tab closes: it asks again, as type 4
        home().onDismiss(null);
        shown(AuthDialog.class).findViewById(R.id.tv_ok).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 4 shows that the result will go to the home tab's prompt. The launch prompt
        // uses code 1, as the other test shows.
        assertEquals(4, request.requestCode);

        // Access is switched on before the result arrives, so whatever the result handling checks
        // sees it granted.
        setUsageAccess(true);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        // containsAll rather than equality, because other services may start as well.
        assertTrue(startedServices().containsAll(Arrays.asList(RemindService.class.getName(),
                EyeDataService.class.getName(), NoticeService.class.getName())));
    }

    @Test
    public void usageAccessStillMissingStartsNothing() {
        setUsageAccess(false);
        start();
        // Discards the services started at launch, so the emptiness check at the end sees only
        // what the prompt's result started.
        startedServices();
        shown(AuthDialog.class).findViewById(R.id.tv_ok).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(startedServices().isEmpty());
        // A refused prompt also shows this failure toast.
        assertEquals("开启失败", ShadowToast.getTextOfLatestToast());
    }
}
