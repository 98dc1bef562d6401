package com.norvarel.framework.keepalive.jfkeepalive;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.norvarel.framework.keepalive.innokeepalive.KeepLiveService;

/**
 * The periodic job of {@link KeepLiveManager#startJobScheduler()}: each run makes sure the
 * keep-alive service is running.
 */
public class JobSchedulerService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        KeepLiveService.start(this);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
