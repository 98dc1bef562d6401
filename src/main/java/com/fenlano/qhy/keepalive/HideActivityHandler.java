package com.fenlano.qhy.keepalive;

import android.app.Application;

import com.norvarel.framework.keepalive.jfkeepalive.KeepLiveManager;
import com.norvarel.qu.open.keepalive.KeepAliveHandler;

/**
 * Strategy "hide_activity": a one-pixel activity while the app is in the background.
 */
public class HideActivityHandler implements KeepAliveHandler {

    @Override
    public void keepAlive(Application application) {
        KeepLiveManager.startScreenKeepAlive(application);
    }
}
