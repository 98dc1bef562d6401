package com.norvarel.bridge.function.ad;

import android.view.View;

/**
 * A screen that can show in-page ads over its content.
 */
public interface ICpcNativeAdInteractionActivity {
    /** The view that the ads are laid over. */
    View getRootView();
}
