/*
 * Moves a view by setting its translation to the translation it had at the press plus the raw
 * screen offset of the finger since then, and tells a FloatingWindowCallback what kind of touch it
 * was. ACTION_DOWN records the start point and starting translation for the gesture. A move counts
 * as a drag only once the finger has gone touchSlop pixels. Release or cancel reports onMoveEnd
 * after a drag, and onUp otherwise.
 */
package com.norvarel.open.framework.video.timer.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.norvarel.qukan.ui.widgets.flatingwindow.FloatingWindowCallback;

/**
 * Lets the user drag a floating view around its parent and reports the touch: a press, each drag
 * step, a release without drag, and the end of a drag.
 */
final class FloatingTouchListener implements View.OnTouchListener {
    /**
     * Distance in pixels a finger must travel before a press becomes a drag, scaled to the display
     * by ViewConfiguration.
     */
    private final int touchSlop;
    private FloatingWindowCallback callback;
    private float downX;
    private float downY;
    private float startTranslationX;
    private float startTranslationY;
    private boolean dragging;

    FloatingTouchListener(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setCallback(FloatingWindowCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = v.getTranslationX();
                startTranslationY = v.getTranslationY();
                dragging = false;
                if (callback != null) {
                    callback.onDown();
                }
                // Returning true for the press is what makes the view receive the moves and the
                // release of this gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Raw coordinates keep the offset independent of the view moving under the finger:
                // a press at (100, 200) that moves to (130, 240) has gone 50 pixels, past a slop
                // of 16, and puts a view that started at translation (0, 0) at (30, 40).
                if (!dragging && Math.hypot(dx, dy) < touchSlop) {
                    return true;
                }
                // Once past the slop the gesture stays a drag, so later small moves still move the
                // view.
                dragging = true;
                v.setTranslationX(startTranslationX + dx);
                v.setTranslationY(startTranslationY + dy);
                if (callback != null) {
                    callback.onMove();
                }
                return true;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture is reported exactly like a release.
            case MotionEvent.ACTION_CANCEL:
                if (callback != null) {
                    if (dragging) {
                        callback.onMoveEnd();
                    } else {
                        callback.onUp();
                    }
                }
                return true;
            default:
                return false;
        }
    }
}
