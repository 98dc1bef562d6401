/*
 * An AppCompatTextView that lets a ViewHelper, built from its attributes, add padding, draw first,
 * watch touches and follow the selected state. Each constructor calls initHelper after super
 * returns, so any setPadding, touch or selection call made while the TextView is being constructed
 * finds helper null and falls back to plain behavior.
 */
package com.norvarel.qkui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class QkTextView extends AppCompatTextView {

    ViewHelper helper;

    public ViewHelper getHelper() {
        return helper;
    }

    public QkTextView(Context context) {
        super(context, null);
        MethodBeat.i(619);
        initHelper(context, null);
        MethodBeat.o(619);
    }

    public QkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(620);
        initHelper(context, attrs);
        MethodBeat.o(620);
    }

    public QkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(621);
        initHelper(context, attrs);
        MethodBeat.o(621);
    }

    /**
     * Unlike the layouts, this does not call setWillNotDraw(false), since TextView already runs
     * onDraw to draw its text.
     */
    private void initHelper(Context context, AttributeSet attrs) {
        MethodBeat.i(622);
        helper = new ViewHelper(this);
        helper.init(context, attrs);
        MethodBeat.o(622);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom){
        MethodBeat.i(623);
        // Extra padding is added to all four sides. For example, with an extra of 5, padding of 10
        // on the left becomes 15.
        if(helper!=null)
            super.setPadding(left + helper.getExtraPadding(),
                    top + helper.getExtraPadding(),
                    right + helper.getExtraPadding(),
                    bottom + helper.getExtraPadding() );
        else
            super.setPadding(left,top,right,bottom);
        MethodBeat.o(623);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MethodBeat.i(624);
        if( getVisibility() == View.GONE|| getVisibility() == View.INVISIBLE){
            super.onDraw(canvas);
            MethodBeat.o(624);
            return ;
        }
        // The helper draws before super.onDraw, so the text is painted over whatever the helper
        // draws. Helper exceptions are printed and ignored.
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
        MethodBeat.o(624);
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MethodBeat.i(625);
        if (helper != null) {
            // The helper sees each event, but the returned value comes only from TextView.
            helper.onTouchEvent(event);
        }
        boolean onTouchEvent = super.onTouchEvent(event);
        MethodBeat.o(625);
        return onTouchEvent;
    }

    @Override
    public void setSelected(boolean selected) {
        MethodBeat.i(626);
        // TextView's selected state is updated first, then the helper is told.
        super.setSelected(selected);
        if (helper != null) {
            helper.setSelected(selected);
        }
        MethodBeat.o(626);
    }
}
