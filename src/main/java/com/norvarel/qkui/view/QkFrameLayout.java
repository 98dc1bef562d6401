/*
 * A FrameLayout that draws, tracks touches and mirrors selection through a ViewHelper read from
 * its XML attributes. It adds the helper's extra padding to all four sides. helper stays null
 * while the FrameLayout constructor runs, because initHelper is called only afterwards, and each
 * override checks for null to cover that window. The helper draws only when the view is VISIBLE.
 */
package com.norvarel.qkui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class QkFrameLayout extends FrameLayout {

    ViewHelper helper;

    public ViewHelper getHelper() {
        return helper;
    }

    public QkFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(597);
        initHelper(context, attrs);
        MethodBeat.o(597);
    }

    public QkFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        MethodBeat.i(598);
        initHelper(context, attrs);
        MethodBeat.o(598);
    }

    private void initHelper(Context context, AttributeSet attrs) {

        MethodBeat.i(599);
        helper = new ViewHelper(this);
        helper.init(context, attrs);
        // Without this, FrameLayout would not call onDraw, and the helper would never paint.
        setWillNotDraw(false);
        MethodBeat.o(599);

    }


    @Override
    public void setPadding(int left, int top, int right, int bottom){
        MethodBeat.i(600);
        // With an extra padding of 3, setPadding(0, 5, 0, 5) becomes 3, 8, 3, 8. Before the helper
        // exists, the values pass through unchanged.
        if(helper!=null)
            super.setPadding(left + helper.getExtraPadding(),
                    top + helper.getExtraPadding(),
                    right + helper.getExtraPadding(),
                    bottom + helper.getExtraPadding() );
        else
            super.setPadding(left,top,right,bottom);
        MethodBeat.o(600);
    }



    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        MethodBeat.i(601);
        if( getVisibility() == View.GONE|| getVisibility() == View.INVISIBLE){
            super.onDraw(canvas);
            MethodBeat.o(601);
            return ;
        }
        // Helper failures are printed and caught, so a drawing error never stops super.onDraw. The
        // helper's output lies under the children, which are drawn after onDraw.
        try {
            if (helper != null&&getVisibility()==View.VISIBLE) {
                helper.draw(canvas);
                canvas.save();
                canvas.restore();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDraw(canvas);
        MethodBeat.o(601);

    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MethodBeat.i(602);
        if (helper != null) {
            // The helper's view of the event is advisory only. Whether the event is consumed is
            // decided by FrameLayout.
            helper.onTouchEvent(event);
        }
        boolean onTouchEvent = super.onTouchEvent(event);
        MethodBeat.o(602);
        return onTouchEvent;
    }

    @Override
    public void setSelected(boolean selected) {
        MethodBeat.i(603);
        super.setSelected(selected);
        if (helper != null) {
            helper.setSelected(selected);
        }
        MethodBeat.o(603);
    }
}
