package com.norvarel.framework.keepalive.jfkeepalive;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.norvarel.framework.keepalive.innokeepalive.KeepLiveService;

/**
 * The daemon strategy: a service in its own process (":daemon" in the manifest) that starts the
 * keep-alive service of the main process, and asks to be restarted itself when stopped, so each
 * process brings the other back.
 */
public class KeepAliveInstaller {

    public static void install(Context context) {
        context.startService(new Intent(context, DaemonService.class));
    }

    public static class DaemonService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            KeepLiveService.start(this);
            return START_STICKY;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
