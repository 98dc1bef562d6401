/*
 * A small floating reminder card that inflates a layout holding a title and a content text, lets
 * its owner set both texts, and forwards a tap anywhere on the card to one RemindClickListener.
 * The FloatView methods do nothing here, and getParams returns null. RemindService builds the
 * bounds itself and passes them in when it shows the card.
 */
package com.norvarel.open.framework.remind;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvarel.open.framework.common.floatwindow.FloatView;
import com.norvarel.open.framework.common.floatwindow.FloatViewListener;
import com.norvarel.open.framework.common.floatwindow.FloatWindowBounds;
import com.fenlano.qhy.R;

public class RemindView extends FrameLayout implements FloatView {

    private TextView contentView;
    private TextView titleView;
    private RemindClickListener clickListener;

    public RemindView(@NonNull Context context) {
        this(context, null);
    }

    public RemindView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemindView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        // With this view as root, inflate attaches the layout to it and returns this same view, so
        // the click listener below covers the whole card.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_remind_view, this);
        contentView = rootView.findViewById(R.id.tv_content);
        titleView = rootView.findViewById(R.id.tv_title);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that happen before setListener is called are ignored.
                if (clickListener != null) {
                    clickListener.onRemindClick();
                }
            }
        });
    }

    public void setTitle(String value) {
        titleView.setText(value);
    }

    public void setContent(String value) {
        contentView.setText(value);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setListener(RemindClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setFloatViewListener(FloatViewListener listener) {

    }

    @Override
    public void setWindowParams(WindowManager.LayoutParams params) {

    }

    public FloatWindowBounds getParams() {
        return null;
    }

    public void setParams(FloatWindowBounds params) {

    }

    /**
     * RemindService implements this to dismiss the card and open the main screen when the card is
     * tapped.
     */
    public interface RemindClickListener {
        void onRemindClick();
    }
}
