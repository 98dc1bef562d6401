/*
 * Base service that, from Android O, creates a notification channel in onCreate and calls
 * startForeground, which services started with startForegroundService have to do. onBind returns
 * null, so it cannot be bound.
 */
package com.norvarel.open.framework.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.fenlano.qhy.R;

public class BaseService extends Service {

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createForegroundNotification();
    }


    private void createForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Its id matches the channel id given to the builder below; creating a channel with an
            // existing id adds no second channel.
            NotificationChannel channelOne = new NotificationChannel("com.fenlano.qhy", "Channel One", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            assert manager != null;
            manager.createNotificationChannel(channelOne);

            Notification notification = new NotificationCompat.Builder(this, "com.fenlano.qhy")
                    .setSmallIcon(R.mipmap.app_launcher_icon)
                    .build();
            // Below O no channel is created and no foreground notification is posted.
            startForeground(1, notification);
        }
    }
}
