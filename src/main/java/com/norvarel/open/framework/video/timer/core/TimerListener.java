package com.norvarel.open.framework.video.timer.core;

/**
 * What the floating video timer reports to its owner.
 */
public interface TimerListener {
    /** The user pressed, dragged or released the timer. */
    void onTouched();

    void onClosed();

    /** The countdown of the current lap ran out. */
    void onCountDownFinish();

    /** The red bag shows after the reward animation. */
    void onRedBagShown();
}
