/*
 * A RelativeLayout extended by a ViewHelper that draws under the content, watches touches, follows
 * the selected state and adds extra padding on every side. initHelper runs after the super
 * constructor, so the helper is null during that time and each override checks for it.
 */
package com.norvarel.qkui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class QkRelativeLayout extends RelativeLayout {

    ViewHelper helper;


    public ViewHelper getHelper() {
        return helper;
    }

    public QkRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(612);
        initHelper(context, attrs);
        MethodBeat.o(612);
    }

    public QkRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(613);
        initHelper(context, attrs);
        MethodBeat.o(613);
    }
    private void initHelper(Context context, AttributeSet attrs) {
        MethodBeat.i(614);
        helper = new ViewHelper(this);
        helper.init(context, attrs);
        // ViewGroups do not call onDraw by default. Clearing the flag lets the helper draw.
        setWillNotDraw(false);
        MethodBeat.o(614);

    }



    @Override
    public void setPadding(int left, int top, int right, int bottom){
        MethodBeat.i(615);
        // With an extra padding of 1, setPadding(2, 2, 2, 2) stores 3 on each side. While helper
        // is null, the padding is left unchanged.
        if(helper!=null)
            super.setPadding(left + helper.getExtraPadding(),
                    top + helper.getExtraPadding(),
                    right + helper.getExtraPadding(),
                    bottom + helper.getExtraPadding() );
        else
            super.setPadding(left,top,right,bottom);
        MethodBeat.o(615);
    }
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        MethodBeat.i(616);
        if( getVisibility() == View.GONE|| getVisibility() == View.INVISIBLE){
            super.onDraw(canvas);
            MethodBeat.o(616);
            return ;
        }
        // A helper exception is printed and swallowed, so super.onDraw is still reached.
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
        MethodBeat.o(616);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MethodBeat.i(617);
        if (helper != null) {
            // The helper's return value is ignored, so it cannot consume the event. RelativeLayout
            // decides that.
            helper.onTouchEvent(event);
        }
        boolean onTouchEvent = super.onTouchEvent(event);
        MethodBeat.o(617);
        return onTouchEvent;
    }

    @Override
    public void setSelected(boolean selected) {
        MethodBeat.i(618);
        // The view's own selected state is set before the helper is told, so the helper sees it
        // already updated.
        super.setSelected(selected);
        if (helper != null) {
            helper.setSelected(selected);
        }
        MethodBeat.o(618);
    }
}
