/*
 * Wraps whatever adapter the host sets in a FooterAdapter that adds one footer row after the
 * host's rows. The footer state chosen by showLoadMore, showNoMore or showEmpty decides whether
 * that row exists and what it shows. Binding the loading footer posts a call to the
 * OnLoadMoreListener and sets loading, so the host must call finishLoadMore once the page arrives
 * before another request can be made. Each state change rebinds the whole list through
 * notifyDataChanged.
 */
package com.norvarel.open.framework.video.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenlano.qhy.R;

/**
 * A list with a footer row that asks for the next page when it comes into view, and that reads
 * "no more" at the end or shows the empty view when the list has nothing.
 */
public class CustomRecyclerView extends RecyclerView {
    /**
     * FOOTER_NONE removes the footer row; each other state picks what onBindViewHolder puts into
     * it.
     */
    private static final int FOOTER_NONE = 0;
    private static final int FOOTER_LOAD_MORE = 1;
    private static final int FOOTER_NO_MORE = 2;
    private static final int FOOTER_EMPTY = 3;

    /**
     * Both views are inflated once, without a parent. viewError is only handed out through
     * getViewError. viewEmpty is moved into the footer frame while the footer is in the empty
     * state.
     */
    private final View viewError;
    private final View viewEmpty;
    private boolean refreshEnabled;
    private boolean emptyViewEnabled = true;
    /**
     * When false, showLoadMore removes the footer instead of showing the loading row, so
     * onLoadMore is never requested.
     */
    private boolean loadMoreEnabled;
    /**
     * Set when a load-more call is posted and cleared only by finishLoadMore; while it is set,
     * rebinding the loading footer requests nothing.
     */
    private boolean loading;
    private int footer = FOOTER_NONE;
    private OnLoadMoreListener onLoadMoreListener;
    private FooterAdapter wrapper;

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        viewError = LayoutInflater.from(context).inflate(R.layout.munity_comment_view_error, null);
        viewEmpty = LayoutInflater.from(context).inflate(R.layout.munity_comment_view_empty, null);
    }

    /** This list has no pull-to-refresh of its own; the flag is kept for its host. */
    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public void setEmptyViewEnabled(boolean emptyViewEnabled) {
        this.emptyViewEnabled = emptyViewEnabled;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public View getViewError() {
        return viewError;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Any non-null adapter is wrapped, so positions 0 up to its count minus one are the host's
        // rows and the next position is the footer; null clears the list.
        wrapper = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(wrapper);
    }

    public void notifyDataChanged() {
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    public void finishLoadMore() {
        loading = false;
    }

    public void showLoadMore() {
        setFooter(loadMoreEnabled ? FOOTER_LOAD_MORE : FOOTER_NONE);
    }

    public void showNoMore() {
        setFooter(FOOTER_NO_MORE);
    }

    public void showEmpty() {
        setFooter(emptyViewEnabled ? FOOTER_EMPTY : FOOTER_NONE);
    }

    private void setFooter(int footer) {
        this.footer = footer;
        notifyDataChanged();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** The host's rows, then one footer row. */
    private class FooterAdapter extends Adapter<ViewHolder> {
        private static final int TYPE_FOOTER = Integer.MIN_VALUE;
        private final Adapter inner;

        FooterAdapter(Adapter inner) {
            this.inner = inner;
            // Only a whole-data change of the host adapter is forwarded to the wrapper; the host's
            // item-range notifications do not reach it.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Example: 10 host rows with the footer at FOOTER_NO_MORE give 11 items, and position
            // 10 is the footer.
            return inner.getItemCount() + (footer == FOOTER_NONE ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            return position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != TYPE_FOOTER) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            // The footer is a bare frame so that one holder can show either the empty view or a
            // text row as the state changes.
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new ViewHolder(frame) {
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (getItemViewType(position) != TYPE_FOOTER) {
                inner.onBindViewHolder(holder, position);
                return;
            }
            FrameLayout frame = (FrameLayout) holder.itemView;
            // The frame is emptied first because the same holder is rebound on every change.
            frame.removeAllViews();
            View content = viewEmpty;
            if (footer != FOOTER_EMPTY) {
                TextView text = new TextView(getContext());
                text.setPadding(0, 24, 0, 24);
                text.setGravity(android.view.Gravity.CENTER);
                text.setText(footer == FOOTER_NO_MORE ? R.string.munity_comment_no_more : R.string.munity_comment_loading);
                content = text;
            }
            // viewEmpty is a single view and may still sit in an earlier footer frame; it has to
            // leave that parent first, or addView throws.
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            frame.addView(content);
            // loading is set before the post, so rebinds that happen before finishLoadMore ask for
            // nothing more. The listener runs after the current bind pass, not inside it.
            if (footer == FOOTER_LOAD_MORE && !loading && onLoadMoreListener != null) {
                loading = true;
                post(new Runnable() {
                    @Override
                    public void run() {
                        onLoadMoreListener.onLoadMore();
                    }
                });
            }
        }
    }
}
