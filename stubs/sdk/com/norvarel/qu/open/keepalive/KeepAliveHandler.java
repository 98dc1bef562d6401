package com.norvarel.qu.open.keepalive;

import android.app.Application;

/**
 * Stand-in for the keep-alive SDK's strategy hook: the app registers one handler per strategy key,
 * and the SDK runs the handlers whose keys the strategy server enables.
 */
public interface KeepAliveHandler {
    void keepAlive(Application application);
}
