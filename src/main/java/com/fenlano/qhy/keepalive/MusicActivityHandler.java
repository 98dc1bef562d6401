package com.fenlano.qhy.keepalive;

import android.app.Application;

import com.norvarel.framework.keepalive.jfkeepalive.KeepLiveManager;
import com.norvarel.qu.open.keepalive.KeepAliveHandler;

/**
 * Strategy "music_activity": silent music and the one-pixel activity together.
 */
public class MusicActivityHandler implements KeepAliveHandler {

    @Override
    public void keepAlive(Application application) {
        KeepLiveManager.startMixtureKeepAlive(application);
    }
}
