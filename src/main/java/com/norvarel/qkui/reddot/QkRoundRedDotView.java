/*
 * Paints a red dot that shows text in one solid color. It is a circle when the text is exactly one
 * character and a rounded rectangle otherwise, and because text prompts are enabled, each setText
 * re-runs that choice.
 */
package com.norvarel.qkui.reddot;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;

import com.norvarel.qkui.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class QkRoundRedDotView extends RedDotWithText {
    public QkRoundRedDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QkRoundRedDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isTextPromptEnabled() {
        return true;
    }

    @Override
    protected void applyBackground(GradientDrawable shape) {
        MethodBeat.i(556);
        // RedDotWithText measures one-character text as a square, so an oval here draws a circle.
        // Empty or longer text gets a rectangle with rounded corners.
        if (hasSingleCharText()) {
            shape.setShape(GradientDrawable.OVAL);
        } else {
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadius(getContext().getResources().getDimensionPixelSize(R.b.qkui_red_point_prompt_corner_radius));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            shape.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        }
        shape.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // setColor switches the drawable to a single solid color, so the gradient type and
        // orientation set above have no second color to blend.
        shape.setColor(getContext().getResources().getColor(R.a_2.red_point_gradient_single_color));

        MethodBeat.o(556);
    }
}
