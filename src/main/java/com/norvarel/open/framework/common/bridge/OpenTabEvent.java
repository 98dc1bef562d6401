package com.norvarel.open.framework.common.bridge;

/**
 * Asks the main screen to show one of its tabs (0 is the first).
 */
public class OpenTabEvent {
    private final int position;

    public OpenTabEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
