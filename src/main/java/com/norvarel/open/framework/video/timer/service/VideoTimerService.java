package com.norvarel.open.framework.video.timer.service;

import android.app.Activity;
import android.support.annotation.Nullable;

/**
 * The floating video timer, as pages use it: show it on an Activity, count while the user
 * watches, and take it away again.
 */
public interface VideoTimerService {
    /** Shows the timer on the Activity (moving it from the one before). */
    void attachActivity(@Nullable Activity activity);

    /** Takes the timer away and keeps the progress of the current lap. */
    void detachActivity();

    /** Counts watch time. */
    void startTimer();

    /** Stops counting until the next start. */
    void stopTimer();

    /** Names the page the watch time is earned on. */
    void bindSource(String source);
}
