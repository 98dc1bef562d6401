package com.fenlano.qhy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that the keep-alive SDK starts once its strategies are applied. It asks to be
 * restarted whenever the system stops it, which keeps the app's process alive.
 */
public class MyKeepAliveManager extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
