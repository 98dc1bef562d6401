package com.fenlano.qhy.keepalive;

import android.app.Application;

import com.norvarel.framework.keepalive.jfkeepalive.KeepLiveManager;
import com.norvarel.qu.open.keepalive.KeepAliveHandler;

/**
 * Strategy "mars_daemon": a daemon process that restarts the app's service.
 */
public class MarsDaemonHandler implements KeepAliveHandler {

    @Override
    public void keepAlive(Application application) {
        KeepLiveManager.startMarsKeepAlive(application);
    }
}
