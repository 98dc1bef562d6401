/*
 * Callback with one method, called when a countdown finishes.
 */
package com.norvarel.open.framework.common.ui.countdowntimer.base;

public interface CountDownListener {
    void onCountdownFinish();
}
