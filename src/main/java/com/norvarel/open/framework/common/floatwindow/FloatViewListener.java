package com.norvarel.open.framework.common.floatwindow;

/**
 * Listener that a {@link FloatView} is given by its owner.
 */
public interface FloatViewListener {
}
