package com.norvarel.open.framework.common.floatwindow;

/**
 * Size and place of a floating window in pixels, offsets from the screen's top left corner.
 */
public class FloatWindowBounds {
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
}
