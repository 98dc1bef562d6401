package com.fenlano.qhy.keepalive;

import android.app.Application;

import com.norvarel.framework.keepalive.jfkeepalive.KeepLiveManager;
import com.norvarel.qu.open.keepalive.KeepAliveHandler;

/**
 * Strategy "silent_music": the keep-alive service plays silence in a loop.
 */
public class SilentMusicHandler implements KeepAliveHandler {

    @Override
    public void keepAlive(Application application) {
        KeepLiveManager.startMusicKeepAlive(application);
    }
}
