/*
 * Sets up push for the app on top of the com.igexin SDK: setPushReceiver creates the notification
 * channel on Android O and later and installs the receiver through InternalManager, register hands
 * the SDK the application context with JfPushIntentService and JfPushCoreService, and setAlias and
 * subscribeTags reach the SDK only once it has issued a client id.
 */
package com.norvarel.open.qbase.push;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

import java.util.List;

/**
 * 推送管理器
 */
public class JfPushManager {

    public static void setPushReceiver(Context context, IMessageReceiver iMessageReceiver) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            PushUtils.createNotificationChannel(mNotificationManager);
        }
        InternalManager.setReceiver(iMessageReceiver);
    }

    public static void register(Context context) {
        PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), JfPushIntentService.class);
        PushManager.getInstance().initialize(context.getApplicationContext(), JfPushCoreService.class);
    }

    public static boolean setAlias(Context context, String alias) {
        // A null or empty client id means none has been issued yet, so false is returned without
        // calling bindAlias.
        if (!TextUtils.isEmpty(PushManager.getInstance().getClientid(context))) {
            return PushManager.getInstance().bindAlias(context, alias);
        }
        return false;
    }

    /**
     * 订阅标签
     * @param context
     * @param tags 可以各种条件拼出来的tag列表
     */
    public static int subscribeTags(Context context, List<String> tags) {
        if (!TextUtils.isEmpty(PushManager.getInstance().getClientid(context))) {
            // Each string becomes one Tag in list order, e.g. ["a", "b"] gives a two-element array
            // named a then b.
            Tag[] __t = new Tag[tags.size()];
            int i = 0;
            for (String tag : tags) {
                Tag t = new Tag();
                t.setName(tag);
                __t[i++] = t;
            }

            return PushManager.getInstance().setTag(context, __t, System.currentTimeMillis() + "");
        } else {
            // -9999 is returned when no client id exists, and no SDK call is made.
            return -9999;
        }
    }
}
