/*
 * Draws its own fill beneath the normal TextView text, so the label stays readable over the bar.
 * setProgress clamps the value and redraws.
 */
package com.norvarel.open.framework.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The home tab's countdown button: its text over a bar filled to the progress (0 to 100).
 */
public class CustomProgressBar extends AppCompatTextView {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(0xFF08C99E);
    }

    public void setProgress(int progress) {
        // Out-of-range values are pinned: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The fill is drawn before super so the text lands on top. For example, width 200 at
        // progress 40 fills 80 pixels.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), fill);
        super.onDraw(canvas);
    }
}
