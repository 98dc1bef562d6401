/*
 * Builds the background of a red dot that shows text, shaped as a speech bubble. The shape is a
 * left-to-right two-color gradient rectangle: three corners share one radius and the bottom-left
 * corner uses its own. Text prompts are switched on, so RedDotWithText.setText asks for this
 * background again after each text change.
 */
package com.norvarel.qkui.reddot;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;

import com.norvarel.qkui.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class QkBubbleRedDotView extends RedDotWithText {
    public QkBubbleRedDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QkBubbleRedDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isTextPromptEnabled() {
        return true;
    }


    @Override
    protected void applyBackground(GradientDrawable shape) {
        MethodBeat.i(555);

        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // setOrientation and setColors(int[]) exist only from API 16, so on older devices this
        // method sets no colors on the shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            shape.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            shape.setColors(new int[]{
                    getContext().getResources().getColor(R.a_2.red_point_gradient_start_color),
                    getContext().getResources().getColor(R.a_2.red_point_gradient_end_color)
            });
        }

        final float ltCorner = getContext().getResources().getDimensionPixelSize(R.b.qkui_red_point_prompt_corner_lt_radius);
        final float lbCorner = getContext().getResources().getDimensionPixelSize(R.b.qkui_red_point_prompt_corner_lb_radius);

        // The values are (x, y) radius pairs in GradientDrawable's order: top-left, top-right,
        // bottom-right, bottom-left. Only the bottom-left corner takes lbCorner, which gives the
        // bubble its tail corner.
        shape.setCornerRadii(new float[]{
                ltCorner, ltCorner,
                ltCorner, ltCorner,
                ltCorner, ltCorner,
                lbCorner, lbCorner
        });

        MethodBeat.o(555);
    }
}
