package com.norvarel.open.framework.video.widgets.pagerview;

import android.view.View;

/**
 * What a {@link PagerView} reports about its pages.
 */
public interface OnPageListener {
    /** The page settled on {@code position}; {@code prePosition} is the one before (or the same). */
    void onPageChanged(int prePosition, int position);

    /** A fling is taking the list away from the current page. */
    void onFlingAway();

    void onPageDetached(int position);

    void onPageAttached(int position, View view);
}
