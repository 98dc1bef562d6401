package com.norvarel.open.framework.common.floatwindow;

import android.view.WindowManager;

/**
 * A view shown by {@link FloatWindow}; it is handed the window's layout params before it is added.
 */
public interface FloatView {

    void setFloatViewListener(FloatViewListener listener);

    void setWindowParams(WindowManager.LayoutParams params);
}
