package com.norvarel.open.framework.video.widgets;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tells a single tap from a double tap: a second tap within the double-tap timeout is a double
 * tap, and a lone tap is reported once that timeout has passed.
 */
public abstract class DoubleTapTouchListener implements View.OnTouchListener {
    private long lastUpTime = -1;
    private Runnable pendingSingleTap;

    public abstract void onSingleTap(View v, MotionEvent event);

    public abstract void onDoubleTap(View v, MotionEvent event);

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        int timeout = ViewConfiguration.getDoubleTapTimeout();
        if (pendingSingleTap != null && event.getEventTime() - lastUpTime <= timeout) {
            v.removeCallbacks(pendingSingleTap);
            pendingSingleTap = null;
            onDoubleTap(v, event);
            return true;
        }
        lastUpTime = event.getEventTime();
        final MotionEvent tap = MotionEvent.obtain(event);
        pendingSingleTap = new Runnable() {
            @Override
            public void run() {
                pendingSingleTap = null;
                onSingleTap(v, tap);
                tap.recycle();
            }
        };
        v.postDelayed(pendingSingleTap, timeout);
        return true;
    }
}
