/*
 * Handles taps on the resident notification: logs a click event with in_app_visit 0, then opens
 * MainActivity.
 */
package com.norvarel.open.framework.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvarel.open.common.utils.EventTracker;
import com.norvarel.open.framework.main.MainActivity;

import java.util.HashMap;

public class ResidentNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        HashMap<String, Object> extraMap = new HashMap<>();
        extraMap.put("in_app_visit", 0);
        EventTracker.trackEvent("resident_notification_click", extraMap);
        Intent intent1 = new Intent(context, MainActivity.class);
        // A receiver's context is not an activity, so starting one needs the new-task flag.
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
    }
}
