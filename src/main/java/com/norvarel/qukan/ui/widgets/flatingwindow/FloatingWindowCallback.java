package com.norvarel.qukan.ui.widgets.flatingwindow;

/**
 * What a floating view's touch handler reports: press, drag, release, end of a drag and close.
 */
public interface FloatingWindowCallback {
    void onDown();

    void onMove();

    void onClose();

    void onUp();

    void onMoveEnd();
}
