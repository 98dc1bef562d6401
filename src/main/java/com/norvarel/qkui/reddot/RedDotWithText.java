/*
 * Base class for red dots that carry short text: it centers 10dip text and gives the dot a fixed
 * height from resources. Single-character text is measured as a square of that height. Other text
 * is measured once to get its natural width, then measured again with padding, plus stroke if
 * there is one, added on both sides. Subclasses decide whether text prompts are on and supply the
 * shape, and setText asks for the shape again so it can follow the text length.
 */
package com.norvarel.qkui.reddot;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.norvarel.qkui.R;

abstract public class RedDotWithText extends RedDot {
    public RedDotWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedDotWithText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // a single-char bubble is square; otherwise the measured width is widened by padding and stroke
        int hs = getPromptHeightSpec(widthMeasureSpec, heightMeasureSpec);
        int ws = pickHeight(widthMeasureSpec, hs);
        // In this first pass TextView measures the text. In the non-square case its
        // getMeasuredWidth() then feeds computeWidthSpec.
        super.onMeasure(ws, hs);

        if (!isSingleCharBubble()) {
            int h = resolveHeight(ws, hs);
            // In this branch resolveHeight always returns hs. For example, a measured width of 20
            // px, padding of 4 px and a stroke of 1 px give an exact width of 20 + 2 × (1 + 4) =
            // 30 px.
            super.onMeasure(computeWidthSpec(ws, h), h);
        }
    }

    protected abstract boolean isTextPromptEnabled();

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // The shape is rebuilt only once the base class reports it is initialized and prompts are
        // on, because subclasses pick oval or rectangle from the current text.
        if (isInitialized() && isTextPromptEnabled()) {
            refreshBackground();
        }
    }

    @Override
    protected void applyTextStyle() {
        setGravity(Gravity.CENTER);
        setTextColor(getContext().getResources().getColor(R.a_2.red_point_text_color));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
    }

    public final boolean isSingleCharBubble() {
        return isTextPromptEnabled() && hasSingleCharText();
    }

    public final boolean hasSingleCharText() {
        final CharSequence text = getText();
        // Null text, empty text and text of two or more characters all count as not single, so
        // they take the padded-width path.
        return text != null && text.length() == 1;
    }

    /**
     * Returns an EXACTLY spec built from the stroke or no-stroke height dimension. Both incoming
     * specs go unused, so the parent cannot change the dot's height.
     */
    private int getPromptHeightSpec(int widthMeasureSpec, int heightMeasureSpec) {
        int hs;
        if (hasStroke()) {
            final int hh = getContext().getResources().getDimensionPixelSize(R.b.qkui_red_point_prompt_with_stroke_height);
            hs = MeasureSpec.makeMeasureSpec(hh, MeasureSpec.EXACTLY);
        } else {
            final int hh = getContext().getResources().getDimensionPixelSize(R.b.qkui_red_point_prompt_height);
            hs = MeasureSpec.makeMeasureSpec(hh, MeasureSpec.EXACTLY);
        }
        return hs;
    }

    private int pickHeight(int widthMeasureSpec, int hs) {
        int ws;
        if (!isSingleCharBubble()) {
            ws = widthMeasureSpec;
        } else {
            ws = hs;
        }
        return ws;
    }

    private int resolveHeight(int ws, int hs) {
        int h;
        if (!isSingleCharBubble()) {
            h = hs;
        } else {
            h = ws;
        }
        return h;
    }

    private int computeWidthSpec(int ws, int h) {
        final int measureWidth = getMeasuredWidth();
        final int strokeWidth = getContext().getResources().getDimensionPixelSize(R.b.qkui_red_point_stroke_width);
        final int padding = getContext().getResources().getDimensionPixelSize(R.b.qkui_red_point_prompt_padding);

        final int doublePadding;
        if (hasStroke()) {
            doublePadding = 2 * (strokeWidth + padding);
        } else {
            doublePadding = 2 * padding;
        }

        return MeasureSpec.makeMeasureSpec(measureWidth + doublePadding, MeasureSpec.EXACTLY);
    }
}
