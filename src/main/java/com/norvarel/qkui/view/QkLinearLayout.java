/*
 * A LinearLayout whose padding, drawing, touch handling and selected state run through a
 * ViewHelper built in each constructor. The one-argument constructor passes null attributes to
 * helper.init. The two-argument constructor passes a default style of 0. Because helper is
 * assigned after super returns, the null checks keep the overrides working during superclass
 * construction.
 */
package com.norvarel.qkui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

@SuppressLint("CustomViewStyleable")
public class QkLinearLayout extends LinearLayout {

    ViewHelper helper;

    public ViewHelper getHelper() {
        return helper;
    }

    public QkLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(606);
        initHelper(context, attrs);
        MethodBeat.o(606);
    }
    public QkLinearLayout(Context context) {
        super(context);
        MethodBeat.i(604);
        initHelper(context, null);
        MethodBeat.o(604);
    }

    public QkLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        MethodBeat.i(605);
        initHelper(context, attrs);
        MethodBeat.o(605);
    }
    private void initHelper(Context context, AttributeSet attrs) {
        MethodBeat.i(607);
        helper = new ViewHelper(this);
        helper.init(context, attrs);
        // LinearLayout, like other ViewGroups, skips onDraw unless this flag is cleared; the
        // helper's drawing depends on it.
        setWillNotDraw(false);
        MethodBeat.o(607);

    }
    @Override
    public void setPadding(int left, int top, int right, int bottom){
        MethodBeat.i(608);
        // Each side is offset by one shared getExtraPadding() value. Left 6 with an extra of 4
        // becomes 10, and a 0 side becomes 4.
        if(helper!=null)
            super.setPadding(left + helper.getExtraPadding(),
                    top + helper.getExtraPadding(),
                    right + helper.getExtraPadding(),
                    bottom + helper.getExtraPadding() );
        else
            super.setPadding(left,top,right,bottom);

        MethodBeat.o(608);
    }
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        MethodBeat.i(609);
        // GONE and INVISIBLE views draw only the superclass content. The helper is skipped.
        if( getVisibility() == View.GONE|| getVisibility() == View.INVISIBLE){
            super.onDraw(canvas);
            MethodBeat.o(609);
            return ;
        }
        // Any exception from the helper is printed rather than thrown, so the rest of the draw
        // pass goes on.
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
        MethodBeat.o(609);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MethodBeat.i(610);
        if (helper != null) {
            // The helper observes each event before LinearLayout handles it. Only the superclass
            // decides the returned value.
            helper.onTouchEvent(event);
        }
        boolean onTouchEvent = super.onTouchEvent(event);
        MethodBeat.o(610);
        return onTouchEvent;
    }

    @Override
    public void setSelected(boolean selected) {
        MethodBeat.i(611);
        super.setSelected(selected);
        if (helper != null) {
            helper.setSelected(selected);
        }
        MethodBeat.o(611);
    }
}
