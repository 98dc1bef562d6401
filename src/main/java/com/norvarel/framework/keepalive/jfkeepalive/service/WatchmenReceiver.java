package com.norvarel.framework.keepalive.jfkeepalive.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvarel.framework.keepalive.innokeepalive.KeepLiveService;

/**
 * Listens to the system broadcasts declared in the manifest; while the receiver strategy is on,
 * each one restarts the keep-alive service.
 */
public class WatchmenReceiver extends BroadcastReceiver {
    private static volatile boolean keepAliveReceiverMode;

    public static void setKeepAliveReceiverMode(boolean on) {
        keepAliveReceiverMode = on;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (keepAliveReceiverMode) {
            KeepLiveService.start(context);
        }
    }
}
