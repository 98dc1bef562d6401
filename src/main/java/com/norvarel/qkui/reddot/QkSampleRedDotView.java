/*
 * Draws a red dot with no text as a solid circle of fixed size. It takes the larger dimension when
 * the base class reports a stroke.
 */
package com.norvarel.qkui.reddot;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.norvarel.qkui.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class QkSampleRedDotView extends RedDot {
    public QkSampleRedDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QkSampleRedDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void applyBackground(GradientDrawable shape) {
        MethodBeat.i(557);
        // sample red dot is always a circle
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(getContext().getResources().getColor(R.a_2.red_point_gradient_single_color));
        MethodBeat.o(557);
    }

    @Override
    protected void applyTextStyle() {
        // no text for sample
    }

    /**
     * Both parent specs are ignored, so layout sizes such as wrap_content or match_parent do not
     * change this dot's size. setMeasuredDimension is required here because super.onMeasure is
     * never called.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MethodBeat.i(558);
        final int rdSize;
        if (hasStroke()) {
            rdSize = getContext().getResources().getDimensionPixelSize(R.b.qkui_red_point_simple_with_stroke_size);
        } else {
            rdSize = getContext().getResources().getDimensionPixelSize(R.b.qkui_red_point_simple_size);
        }
        setMeasuredDimension(rdSize, rdSize);

        MethodBeat.o(558);
    }

}
