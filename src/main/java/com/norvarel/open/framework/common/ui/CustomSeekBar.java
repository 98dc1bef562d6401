/*
 * Seek bar that draws an icon just inside each end and a bold white percentage label that follows
 * the progress position. init runs from every constructor: it decodes both bitmaps and builds the
 * text paint that onDraw reuses. onDraw paints the normal seek bar first and then overlays the
 * icons and the label. The static trampoline can take over either method.
 */
package com.norvarel.open.framework.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import com.norvarel.open.framework.common.utils.ScreenUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.fenlano.qhy.R;

public class CustomSeekBar extends AppCompatSeekBar {
    public static MethodTrampoline sMethodTrampoline;

    Bitmap lightBitmap;
    Bitmap darkBitmap;

    Paint textPaint;

    public CustomSeekBar(Context context) {
        super(context);
        init();
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 533, this, new Object[0], Void.TYPE);
            // The double negation equals handled && !callOriginal, the test the other methods use.
            // Returning here skips decoding and paint setup, so these fields stay null unless the
            // trampoline's code sets them.
            if (!(!patchResult.handled || patchResult.callOriginal)) {
                return;
            }
        }
        lightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_light);
        darkBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_dark);
        textPaint = new Paint();
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(ScreenUtils.sp2px(getContext(), 12.0F));
        textPaint.setColor(0xffffffff);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(36, 534, this, new Object[]{canvas}, Void.TYPE);
            if (!(!patchResult.handled || patchResult.callOriginal)) {
                return;
            }
        }
        super.onDraw(canvas);

        // If either bitmap failed to decode, the overlay is skipped and only the plain seek bar
        // shows.
        if (lightBitmap == null || darkBitmap == null) {
            return;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        float offsetX = ScreenUtils.dp2px(getContext(), 14.0F);
        // Centers the icon vertically. Both halves use integer division before the value becomes a
        // float, so a height of 60 and a 25 px icon give 30 - 12 = 18.
        float offsetY = getHeight() / 2 - lightBitmap.getHeight() / 2;
        canvas.drawBitmap(lightBitmap, offsetX, offsetY, paint);

        // offsetX still holds the 14 dp inset, so the dark icon's right edge sits that far from
        // the view's right edge.
        offsetX = getWidth() - offsetX - darkBitmap.getWidth();
        offsetY = getHeight() / 2 - darkBitmap.getHeight() / 2;
        canvas.drawBitmap(darkBitmap, offsetX, offsetY, paint);

        String text = getProgress() + "%";

        Rect textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // x puts the label's right end 20 px left of the progress fraction of the width: progress
        // 50, max 100, width 400 and 30 px of text give 200 - 30 - 20 = 150. y subtracts centerY,
        // which is negative for text above the baseline, so the text centers on the view's middle.
        canvas.drawText(text, (float) getProgress() / getMax() * getWidth() - textBounds.width() - 20, getHeight() / 2 - textBounds.centerY(), textPaint);
    }
}
