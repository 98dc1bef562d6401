/*
 * A vertical tip view that inflates a layout holding a title text and an arrow image, then places
 * them around a horizontal anchor coordinate. updateArrowPosition uses the anchor's side of the
 * screen to choose left-based or right-based margins for both children. When the view has
 * FrameLayout params, it also moves the whole view so the measured title's bottom lands at the
 * given y. Every method first offers the call to sMethodTrampoline, which can cut the body short.
 * setTitle and updateArrowPosition rely on initView having found the child views, and the
 * constructors run it.
 */
package com.norvarel.open.framework.video.timer.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.open.framework.common.utils.ScreenUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.fenlano.qhy.R;

public class TimerTipsView extends LinearLayout {

    /**
     * Static hook shared by every instance; while it is null, each method runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;
    private ImageView arrowImage;
    private TextView titleText;

    public TimerTipsView(Context context) {
        this(context, null);
    }

    public TimerTipsView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The other two constructors delegate here, so initView runs exactly once per instance; argInt
     * is passed to LinearLayout as its default style attribute.
     */
    public TimerTipsView(Context context, @Nullable AttributeSet attributeSet, int argInt) {
        super(context, attributeSet, argInt);
        initView(context);
    }

    protected void initView(Context context) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(4, 2369, this, new Object[]{context}, Void.TYPE);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }

        // Inflating with this as the root attaches the layout's children to this view, so the
        // lookups below find them among its children.
        View inflater = LayoutInflater.from(context).inflate(R.layout.munity_timer_tips_layout, this);
        titleText = (TextView) inflater.findViewById(R.id.tv_tips);
        arrowImage = (ImageView) inflater.findViewById(R.id.iv_arraw);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setTitle(String str) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 2370, this, new Object[]{str}, Void.TYPE);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }

        titleText.setText(str);
    }

    public void updateArrowPosition(int currentLoc, int y, int currentWidth) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 2371, this,
                    new Object[]{currentLoc, y, currentWidth}, Void.TYPE);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }

        // Title width is currentWidth minus 36dp: for currentWidth 300px at density 2, that is 300
        // - 72 = 228, half of which is 114.
        int titleWidth = currentWidth - ScreenUtils.dp2px(36.0F);
        LinearLayout.LayoutParams titleParams = (LayoutParams) titleText.getLayoutParams();
        LinearLayout.LayoutParams arrowParams = (LayoutParams) arrowImage.getLayoutParams();
        int titleParamsLeft;
        int titleParamsRight;
        int arrowParamsLeft;
        int arrowParamsRight;
        // Align the tip to the screen half the anchor lies in
        if (currentLoc < (ScreenUtils.getScreenWidth(getContext()) / 2)) {
            titleParamsLeft = currentLoc - (titleWidth / 2);
            titleParamsRight = 0;
            arrowParamsLeft = currentLoc - ScreenUtils.dp2px(5.0F);
            arrowParamsRight = 0;
            titleParams.gravity = Gravity.LEFT;
            arrowParams.gravity = Gravity.LEFT;
        } else {
            titleParamsRight = ((ScreenUtils.getScreenWidth(getContext()) - currentLoc) - (titleWidth / 2));
            titleParamsLeft = 0;
            arrowParamsRight = ((ScreenUtils.getScreenWidth(getContext()) - currentLoc) - ScreenUtils.dp2px(5.0F));
            arrowParamsLeft = 0;
            titleParams.gravity = Gravity.RIGHT;
            arrowParams.gravity = Gravity.RIGHT;
        }
        // Setting the params back after changing the margins makes the children lay out again with
        // the new offsets.
        titleParams.setMargins(titleParamsLeft, 0, titleParamsRight, 0);
        titleText.setLayoutParams(titleParams);
        arrowParams.setMargins(arrowParamsLeft, 0, arrowParamsRight, 0);
        arrowImage.setLayoutParams(arrowParams);

        // The cast expects the view to sit in a FrameLayout; with no params yet set, vertical
        // placement is skipped.
        FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) getLayoutParams();
        if (rootParams != null) {
            // The view is measured with an at-most bound of 1000px in each direction to get the
            // title's height before a layout pass. The top margin then puts the title's bottom at
            // y: for y 500 and a title 60px tall, the margin is 440.
            measure(MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
            rootParams.setMargins(0, y - titleText.getMeasuredHeight(), 0, 0);
            setLayoutParams(rootParams);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(4, 2372, this, new Object[0], Void.TYPE);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }

        super.onDetachedFromWindow();
        removeCallbacks(null);
    }
}
