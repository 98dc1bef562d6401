/*
 * Error panel inflated from a layout whose retry view forwards clicks to an optional
 * OnRetryListener supplied through setListener.
 */
package com.norvarel.open.framework.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlano.qhy.R;

public class WebErrorView extends RelativeLayout {
    private OnRetryListener listener;

    public WebErrorView(Context context) {
        this(context, null);
    }

    public WebErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_webview_error, this);
        View retryView = itemView.findViewById(R.id.tv_retry);

        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so setListener can be called at any point and a
                // later call replaces the earlier listener. Clicks made while no listener is set
                // are ignored.
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
    }

    public void setListener(OnRetryListener listener) {
        this.listener = listener;
    }

    /**
     * Single callback invoked on each click of the retry view.
     */
    public interface OnRetryListener {
        void onRetry();
    }

}
