/*
 * A ConstraintLayout that passes touch, selection and drawing to a ViewHelper built from its
 * attributes, and widens every padding side by the helper's extra padding. initHelper runs after
 * the super constructor, so helper is null during that constructor; the null checks then fall back
 * to plain behavior. While the layout is visible, onDraw lets the helper paint before the layout's
 * own drawing.
 */
package com.norvarel.qkui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class QkConstraintLayout extends ConstraintLayout{

    ViewHelper helper;

    public ViewHelper getHelper() {
        return helper;
    }

    public QkConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(590);
        initHelper(context, attrs);
        MethodBeat.o(590);
    }

    public QkConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(591);
        initHelper(context, attrs);
        MethodBeat.o(591);
    }
    private void initHelper(Context context, AttributeSet attrs) {
        MethodBeat.i(592);
        helper = new ViewHelper(this);
        helper.init(context, attrs);
        // ViewGroups skip onDraw by default. Turning that off is what lets onDraw reach
        // helper.draw.
        setWillNotDraw(false);
        MethodBeat.o(592);

    }
    @Override
    public void setPadding(int left, int top, int right, int bottom){
        MethodBeat.i(593);
        // The same getExtraPadding() is added to each side. For example, setPadding(8, 0, 8, 0)
        // with an extra of 2 gives 10, 2, 10, 2.
        if(helper!=null)
            super.setPadding(left + helper.getExtraPadding(),
                    top + helper.getExtraPadding(),
                    right + helper.getExtraPadding(),
                    bottom + helper.getExtraPadding() );
        else
            super.setPadding(left,top,right,bottom);
        MethodBeat.o(593);
    }


    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        MethodBeat.i(594);
        if( getVisibility() == View.GONE|| getVisibility() == View.INVISIBLE){
            super.onDraw(canvas);
            MethodBeat.o(594);
            return ;
        }
        // An exception from the helper is printed and swallowed, so super.onDraw still runs
        // afterwards.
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
        MethodBeat.o(594);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MethodBeat.i(595);
        if (helper != null) {
            // The helper sees each event first, but its result is discarded. The return value
            // comes only from the superclass.
            helper.onTouchEvent(event);
        }
        boolean onTouchEvent = super.onTouchEvent(event);
        MethodBeat.o(595);
        return onTouchEvent;
    }

    @Override
    public void setSelected(boolean selected) {
        MethodBeat.i(596);
        super.setSelected(selected);
        if (helper != null) {
            // Selection is applied to the view first and then mirrored to the helper.
            helper.setSelected(selected);
        }
        MethodBeat.o(596);
    }
}
