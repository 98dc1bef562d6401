package com.fenlano.qhy.keepalive;

import android.app.Application;

import com.norvarel.framework.keepalive.jfkeepalive.KeepLiveManager;
import com.norvarel.qu.open.keepalive.KeepAliveHandler;

/**
 * Strategy "job_scheduler": a periodic job that wakes the app.
 */
public class JobSchedulerHandler implements KeepAliveHandler {

    @Override
    public void keepAlive(Application application) {
        KeepLiveManager.startJobScheduler();
    }
}
