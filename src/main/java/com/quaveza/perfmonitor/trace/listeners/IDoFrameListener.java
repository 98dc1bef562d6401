/*
 * Base per-frame callback whose sync and async hooks do nothing until overridden; an optional
 * Handler is stored for callers to fetch.
 */
package com.quaveza.perfmonitor.trace.listeners;

import android.os.Handler;

public class IDoFrameListener {
    private Handler mHandler;
    public long time;

    public IDoFrameListener() {
    }

    public IDoFrameListener(Handler executor) {
        mHandler = executor;
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Receives the focused activity, the frame cost in milliseconds and the dropped-frame count.
     */
    public void doFrameAsync(String focusedActivity, long frameCostMs, int droppedFrames) {
    }

    public void doFrameSync(String focusedActivity, long frameCostMs, int droppedFrames) {
    }
}
