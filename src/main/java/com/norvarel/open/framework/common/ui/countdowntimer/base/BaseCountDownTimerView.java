package com.norvarel.open.framework.common.ui.countdowntimer.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.open.framework.common.utils.ScreenUtils;

import java.util.Locale;

/**
 * Shows the seconds left as hours, minutes and seconds in three boxes styled by the subclass
 * through {@link CountDownStyleBuilder}, with ":" labels between them. Once started it counts down
 * one second at a time and tells the listener when it reaches 0.
 */
public abstract class BaseCountDownTimerView extends LinearLayout {
    private final TextView hourView;
    private final TextView minuteView;
    private final TextView secondView;
    private long remainSeconds;
    private CountDownListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            setSecond(Math.max(0, remainSeconds - 1));
            if (remainSeconds > 0) {
                postDelayed(this, 1000);
            } else if (listener != null) {
                listener.onCountdownFinish();
            }
        }
    };

    public BaseCountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        hourView = addBox();
        addLabel();
        minuteView = addBox();
        addLabel();
        secondView = addBox();
        setSecond(0);
    }

    private TextView addBox() {
        TextView box = new CountDownStyleBuilder(getContext())
                .setStrokeColor(getStrokeColor())
                .setBackgroundColor(getBackgroundColor())
                .setTextColor(getTextColor())
                .setCornerRadius(getCornerRadius())
                .setTextSize(getTextSize())
                .build();
        addView(box);
        return box;
    }

    private void addLabel() {
        TextView label = new TextView(getContext());
        label.setText(":");
        label.setTextSize(getTextSize());
        label.setTextColor(Color.parseColor("#" + getTextColor()));
        label.setPadding(ScreenUtils.dp2px(getContext(), getLableTextLeftPadding()), 0,
                ScreenUtils.dp2px(getContext(), getLableTextRightPadding()), 0);
        addView(label);
    }

    /**
     * The seconds to count down from on the next start.
     */
    public void setDownTime(int seconds) {
        setSecond(seconds);
    }

    /**
     * Shows these seconds left; a running countdown goes on from them.
     */
    public void setSecond(long seconds) {
        remainSeconds = seconds;
        hourView.setText(String.format(Locale.US, "%02d", seconds / 3600));
        minuteView.setText(String.format(Locale.US, "%02d", seconds % 3600 / 60));
        secondView.setText(String.format(Locale.US, "%02d", seconds % 60));
    }

    public void setDownTimerListener(CountDownListener listener) {
        this.listener = listener;
    }

    /**
     * Starts counting down, or starts again if it is running.
     */
    public void startDownTimer() {
        removeCallbacks(tick);
        postDelayed(tick, 1000);
    }

    public void cancelDownTimer() {
        removeCallbacks(tick);
    }

    /**
     * Colours are eight hex digits (alpha first) without '#'.
     */
    protected abstract String getStrokeColor();

    protected abstract String getTextColor();

    protected abstract String getBackgroundColor();

    /**
     * In dp.
     */
    protected abstract int getCornerRadius();

    /**
     * In sp.
     */
    protected abstract int getTextSize();

    /**
     * Space in dp left and right of each ":".
     */
    protected int getLableTextLeftPadding() {
        return 3;
    }

    protected int getLableTextRightPadding() {
        return 3;
    }
}
