/*
 * Turns push payloads into system notifications and reports push events. handlePushMessage parses
 * the JSON message into a PushMessageModel, stores its extra in the bundle and builds a
 * PendingIntent that opens JfPushClickActivity; createNotify then posts a high-priority,
 * auto-cancelling notification on the channel that createNotificationChannel creates on Android O
 * and later. pushReport sends one tracking event under the log_mid_push topic.
 */
package com.norvarel.open.qbase.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.platform.datatracker.DataTracker;

import java.util.HashMap;

public class PushUtils {

    //推送到达
    public static final String PUSH_ARRIVE = "push_arrive";
    //推送点击
    public static final String PUSH_CLICK = "push_click";
    //推送注册
    public static final String PUSH_REGISTER = "push_register";

    /**
     * createNotificationChannel and the O+ builder in createNotify both use this id, so the two
     * must stay equal for notifications to land in the channel.
     */
    private static final String CHANNEL_ID = "jf_push";
    private static final String CHANNEL_NAME = "消息推送";

    /**
     * Synchronized on the class, so concurrent messages are parsed and posted one at a time.
     */
    public synchronized static void handlePushMessage(final Context context, String message, Bundle bundle) {
        PushMessageModel pushMessageModel = JSONUtils.toObj(message, PushMessageModel.class);
        String extra = pushMessageModel != null ? pushMessageModel.getExtra() : null;
        // A null parse result, or a model whose isEmpty() is true, posts nothing.
        if (pushMessageModel != null && !pushMessageModel.isEmpty()) {
            // Math.random() is in [0, 1), so the id falls in 0..Integer.MAX_VALUE-1; it is used as
            // both the PendingIntent request code and the notification id, so with
            // FLAG_UPDATE_CURRENT one message's extras do not replace another's unless the ids
            // match.
            int notifyID = (int) (Math.random() * Integer.MAX_VALUE);
            if (bundle == null) {
                bundle = new Bundle();
            }

            // The caller's bundle, when given, is changed in place, and extra may be null when the
            // payload has none.
            bundle.putString("extra", extra);
            Intent pendsBroadcastIntent = new Intent();
            ComponentName cn = new ComponentName(context.getPackageName(), JfPushClickActivity.class.getName());
            pendsBroadcastIntent.setComponent(cn);
            pendsBroadcastIntent.putExtras(bundle);
            final PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyID,
                    pendsBroadcastIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            if (pendingIntent != null) {
                createNotify(context, pendingIntent, notifyID,
                        pushMessageModel.getTitle(), pushMessageModel.getDesc());
            }

        }
    }

    public static void createNotify(Context context, PendingIntent pendingIntent, int notificationId, String title, String content) {
        if (pendingIntent != null) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
            } else {
                mBuilder = new NotificationCompat.Builder(context);
            }
            mBuilder.setContentTitle(title)
                    .setContentText(content)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(pendingIntent)
                    .setTicker(content)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setSmallIcon(context.getApplicationInfo().icon);
            // Negative ids are replaced by the current time cast to int; handlePushMessage never
            // passes one, since its ids are non-negative.
            if (notificationId < 0) {
                notificationId = (int) System.currentTimeMillis();
            }
            Notification notification = mBuilder.build();
            // From API 23 the notification is posted only when a small icon resolved; if
            // applicationInfo.icon is 0, no icon is set and nothing is shown.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || notification.getSmallIcon() != null) {
                mNotificationManager.notify(notificationId, notification);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createNotificationChannel(NotificationManager notificationManager) {
        // IMPORTANCE_HIGH permits heads-up display, and creating the channel again with the same
        // id keeps the settings the user has changed.
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID,
                CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        mChannel.enableLights(true);
        mChannel.enableVibration(true);
        mChannel.setLightColor(Color.RED);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        mChannel.setShowBadge(true);
        mChannel.setBypassDnd(true);
        notificationManager.createNotificationChannel(mChannel);
    }

    /**
     * The key argument becomes the event name, e.g. PUSH_ARRIVE; mid is stored under "message" and
     * extra under "register".
     */
    public static void pushReport(Context context,String key,String mid,String extra){
        HashMap<String,String> map = new HashMap<>();
        map.put("package",context.getPackageName());
        map.put("message",mid);
        map.put("register",extra);
        DataTracker.newEvent().topic("log_mid_push").extendInfo(map)
                .event(key).page("default").trackImmediate();
    }



}
