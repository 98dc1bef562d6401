package com.norvarel.open.framework.video.timer.core;

import android.os.Handler;
import android.os.Looper;

/**
 * A countdown on the main thread that can be paused and resumed: every step it takes one step off
 * the time left and reports it, and it finishes when none is left.
 */
public abstract class TimerCountDown {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long step;
    private long leftTime;
    private boolean running;
    private boolean paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            leftTime = Math.max(0, leftTime - step);
            if (leftTime == 0) {
                running = false;
                onFinish();
                return;
            }
            onTick(leftTime);
            handler.postDelayed(this, step);
        }
    };

    public TimerCountDown(long millisInFuture, long step) {
        this.leftTime = millisInFuture;
        this.step = step;
    }

    public abstract void onTick(long leftTime);

    public abstract void onFinish();

    /** Starts counting down from the time left; does nothing while it already runs. */
    public void start() {
        if (running || leftTime <= 0) {
            return;
        }
        running = true;
        paused = false;
        handler.postDelayed(tick, step);
    }

    public void pause() {
        if (running) {
            handler.removeCallbacks(tick);
            running = false;
            paused = true;
        }
    }

    public void resume() {
        if (paused) {
            start();
        }
    }

    public void cancel() {
        handler.removeCallbacks(tick);
        running = false;
        paused = false;
    }

    /** Stops, and sets the time left to count down from at the next start. */
    public void reset(long millisInFuture) {
        cancel();
        leftTime = millisInFuture;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isPaused() {
        return paused;
    }

    public long getLeftTime() {
        return leftTime;
    }
}
