/*
 * Pairs a vertical LinearLayoutManager with a PagerSnapHelper so that scrolling settles on one
 * page at a time, and reports pages to an OnPageListener. The current page is the view the snap
 * helper would settle on. It is checked when scrolling goes idle and after the first layout that
 * follows construction or reset. Child attach and detach, and each fling the list accepts, are
 * forwarded as they happen. currentPosition keeps the last reported page, and later reports use it
 * as the previous one.
 */
package com.norvarel.open.framework.video.widgets.pagerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A vertical list that shows one full-height page at a time and reports page changes.
 */
public class PagerView extends RecyclerView {
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnPageListener onPageListener;
    private int currentPosition = NO_POSITION;
    /** Set by {@link #reset()}: the page shown after the next layout is reported again. */
    private boolean reportAfterLayout = true;

    public PagerView(Context context) {
        this(context, null);
    }

    public PagerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, VERTICAL, false);
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (onPageListener != null) {
                    // The position comes from getChildAdapterPosition and is NO_POSITION when the
                    // adapter no longer has the view's item.
                    onPageListener.onPageAttached(getChildAdapterPosition(view), view);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (onPageListener != null) {
                    onPageListener.onPageDetached(getChildAdapterPosition(view));
                }
            }
        });
    }

    public void setOnPageListener(OnPageListener onPageListener) {
        this.onPageListener = onPageListener;
    }

    /** The page on screen, or {@link #NO_POSITION} before the first one is shown. */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /** Reports the page on screen again after the next layout, also when it is the same page. */
    public void reset() {
        reportAfterLayout = true;
        requestLayout();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            reportPage(false);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // This waits until children are laid out and no scroll is running. The flag is cleared at
        // once so that later layouts do not report again, and the report is posted so it runs
        // after this layout pass.
        if (reportAfterLayout && getScrollState() == SCROLL_STATE_IDLE && getChildCount() > 0) {
            reportAfterLayout = false;
            post(() -> reportPage(true));
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        boolean flung = super.fling(velocityX, velocityY);
        // super.fling returns false when no fling starts, for example when the velocity is too
        // small, so onFlingAway is sent only for flings the list accepted.
        if (flung && onPageListener != null) {
            onPageListener.onFlingAway();
        }
        return flung;
    }

    private void reportPage(boolean always) {
        View page = snapHelper.findSnapView(layoutManager);
        int position = page == null ? NO_POSITION : getChildAdapterPosition(page);
        // An idle report is skipped when the page is the same as the current one, so a scroll that
        // settles back where it began sends nothing. A report after layout is sent even then.
        if (position == NO_POSITION || (!always && position == currentPosition)) {
            return;
        }
        // The first report has no earlier page, so both arguments are the same: the first page at
        // 0 is reported as (0, 0), and a later move to page 1 as (0, 1).
        int prePosition = currentPosition == NO_POSITION ? position : currentPosition;
        currentPosition = position;
        if (onPageListener != null) {
            onPageListener.onPageChanged(prePosition, position);
        }
    }
}
