/*
 * Gives a countdown timer view a fixed look by overriding the base view's style hooks with
 * constant values: a dark stroke and background of the same color, white text, corner radius 5 and
 * text size 22. The three constructors chain down to the three-argument one, which passes
 * everything to the base class.
 */
package com.norvarel.open.framework.common.ui.countdowntimer;

import android.content.Context;
import android.util.AttributeSet;

import com.norvarel.open.framework.common.ui.countdowntimer.base.BaseCountDownTimerView;

@SuppressWarnings("unused")
public class MainDownTimerView extends BaseCountDownTimerView {
    public MainDownTimerView(Context context) {
        this(context, null);
    }

    public MainDownTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getStrokeColor() {
        // Colors are eight hex digits with no leading '#', alpha first. This is the form
        // CountDownStyleBuilder.parseColor takes.
        return "FF0E0E0E";
    }

    @Override
    protected String getTextColor() {
        return "FFFFFFFF";
    }

    @Override
    protected int getCornerRadius() {
        return 5;
    }

    @Override
    protected int getTextSize() {
        return 22;
    }

    @Override
    protected String getBackgroundColor() {
        return "FF0E0E0E";
    }
}
