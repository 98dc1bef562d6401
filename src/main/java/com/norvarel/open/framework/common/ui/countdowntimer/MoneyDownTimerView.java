/*
 * Supplies fixed styling values to BaseCountDownTimerView by overriding its getters. Each getter
 * returns a constant unless sMethodTrampoline handles the call first. Colours are given as eight
 * hex digits with no leading '#', together with a text size of 12, no corner radius and no label
 * paddings.
 */
package com.norvarel.open.framework.common.ui.countdowntimer;

import android.content.Context;
import android.util.AttributeSet;

import com.norvarel.open.framework.common.ui.countdowntimer.base.BaseCountDownTimerView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;

public class MoneyDownTimerView extends BaseCountDownTimerView {

    /**
     * Shared by all instances; when it is set, each getter passes the call to it and returns its
     * result in place of the constant if the call is handled and callOriginal is false.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * The one- and two-argument constructors chain here with null attributes and a default style
     * of 0.
     */
    public MoneyDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MoneyDownTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoneyDownTimerView(Context context) {
        this(context, null);
    }

    @Override
    protected String getStrokeColor() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(4, 656, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        // The stroke and background getters return the same value.
        return "00000000";
    }

    @Override
    protected String getTextColor() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(4, 657, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        return "FFB9832A";
    }

    @Override
    protected int getCornerRadius() {
        if (sMethodTrampoline != null) {
            // The handled result is unboxed here, so a handler must return a non-null Integer.
            PatchResult patchResult = sMethodTrampoline.invoke(4, 658, this, new Object[0], Integer.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return ((Integer) patchResult.result).intValue();
            }
        }
        return 0;
    }

    @Override
    protected int getTextSize() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(4, 659, this, new Object[0], Integer.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return ((Integer) patchResult.result).intValue();
            }
        }
        // Returned as a plain number with no unit conversion done in this class.
        return 12;
    }

    @Override
    protected int getLableTextLeftPadding() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(4, 660, this, new Object[0], Integer.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return ((Integer) patchResult.result).intValue();
            }
        }
        // Both label paddings are 0, so this subclass adds no space on either side of the label
        // text.
        return 0;
    }

    @Override
    protected int getLableTextRightPadding() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(4, 661, this, new Object[0], Integer.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return ((Integer) patchResult.result).intValue();
            }
        }
        return 0;
    }

    @Override
    protected String getBackgroundColor() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(4, 662, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        return "00000000";
    }
}
