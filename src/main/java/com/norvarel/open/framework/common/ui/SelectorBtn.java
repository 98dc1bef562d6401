/*
 * Two-option toggle made of a left and a right TextView. Its labels, text size, padding and
 * backgrounds come from the SelectorBtn styleable attributes. The constructor gathers those
 * attributes into fields, then initView inflates the layout, applies them, and starts with the
 * left side selected. Clicking the unselected side flips selectedIndex and calls updateSelection,
 * which moves the selected background and text colors and notifies the listener. Clicking the side
 * that is already selected does nothing, so the listener hears only real changes.
 */
package com.norvarel.open.framework.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.fenlano.qhy.R;

public class SelectorBtn extends LinearLayout {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * 0 means left and 1 means right. No other value is ever set.
     */
    private int selectedIndex = 0;
    private TextView leftText;
    private TextView rightText;
    private int padding;
    /**
     * The default of 16 is applied as pixels, because initView uses COMPLEX_UNIT_PX. A value from
     * the attribute replaces it, already in pixels.
     */
    private float textSize = 16;
    private Drawable selectedBackground;
    private Drawable background;
    private String leftLabel;
    private String rightLabel;
    private SelectionListener listener;

    public interface SelectionListener {
        void leftSelected(View view);
        void rightSelected(View view);
    }

    public SelectorBtn(Context context) {
        this(context, null);
    }

    public SelectorBtn(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectorBtn(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getIndexCount and getIndex cover only the attributes actually set, so fields for absent
        // attributes keep their defaults.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SelectorBtn, defStyleAttr, 0);
        int count = typedArray.getIndexCount();

        // attribute indices within R.styleable.SelectorBtn
        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            switch (index) {
                case 0:
                    this.background = typedArray.getDrawable(0);
                    break;
                case 1:
                    leftLabel = typedArray.getString(1);
                    break;
                case 2:
                    // Falls back to 2 px if the value cannot be resolved. The same value is used
                    // on all four sides later.
                    padding = typedArray.getDimensionPixelOffset(2, 2);
                    break;
                case 3:
                    rightLabel = typedArray.getString(3);
                    break;
                case 4:
                    selectedBackground = typedArray.getDrawable(4);
                    break;
                case 5:
                    this.textSize = typedArray.getDimension(5, 16);
                    break;
                default:
                    // An index outside 0 to 5 calls bringToFront instead of storing a value.
                    bringToFront();
                    break;
            }

        }

        // Recycled once the loop has copied everything into fields. initView reads only those
        // fields.
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 606, this, new Object[]{context}, Void.TYPE);
            if (!(!patchResult.handled || patchResult.callOriginal)) {
                return;
            }
        }
        // Inflation must come after the attribute loop, since the labels, text size, background
        // and padding applied here come from fields that loop filled.
        LayoutInflater.from(context).inflate(R.layout.layout_selector_btn, this);
        rightText = (TextView) findViewById(R.id.tv_right);
        leftText = (TextView) findViewById(R.id.tv_left);

        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        leftText.setText(leftLabel);
        rightText.setText(rightLabel);

        // The background covers the whole control and the padding is the same on every side. The
        // left label gets the selected background to match selectedIndex 0, but no text colors are
        // set and the listener is not called here.
        setBackground(background);
        setPadding(padding, padding, padding, padding);
        leftText.setBackground(selectedBackground);

        leftText.setOnClickListener(new OnClickListener() {
            // This anonymous class has its own static trampoline field, separate from
            // SelectorBtn's, and onClick checks this field rather than the outer one.
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public void onClick(View v) {
                if (sMethodTrampoline != null) {
                    PatchResult patchResult = sMethodTrampoline.invoke(1, 609, this, new Object[]{v}, Void.TYPE);
                    if (patchResult.handled && !patchResult.callOriginal) {
                        return;
                    }
                }
                // Acts only when the right side is currently selected.
                if (selectedIndex == 1) {
                    selectedIndex = 0;
                    updateSelection();
                }
            }
        });

        rightText.setOnClickListener(new OnClickListener() {
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public void onClick(View v) {
                if (sMethodTrampoline != null) {
                    PatchResult patchResult = sMethodTrampoline.invoke(1, 610, this, new Object[]{v}, Void.TYPE);
                    if (patchResult.handled && !patchResult.callOriginal) {
                        return;
                    }
                }
                // Acts only when the left side is currently selected.
                if (selectedIndex == 0) {
                    selectedIndex = 1;
                    updateSelection();
                }
            }
        });
    }

    private void updateSelection() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 607, this, new Object[0], Void.TYPE);
            if (!(!patchResult.handled || patchResult.callOriginal)) {
                return;
            }
        }
        // The two branches mirror each other. The selected side gets selectedBackground and the
        // first color, the other side loses its background and gets the second color. The listener
        // receives this SelectorBtn, not the clicked TextView.
        if (selectedIndex == 0) {
            leftText.setBackground(selectedBackground);
            rightText.setBackground(null);
            leftText.setTextColor(Color.parseColor("#ff303741"));
            rightText.setTextColor(Color.parseColor("#ffa1aab3"));
            if (listener != null) {
                listener.leftSelected(this);
            }
        } else if (selectedIndex == 1) {
            rightText.setBackground(selectedBackground);
            leftText.setBackground(null);
            rightText.setTextColor(Color.parseColor("#ff303741"));
            leftText.setTextColor(Color.parseColor("#ffa1aab3"));
            if (listener != null) {
                listener.rightSelected(this);
            }
        }
    }

    /**
     * A listener set here hears only later changes. The initial left selection is never reported.
     */
    public void setListener(SelectionListener listener) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 608, this, new Object[]{listener}, Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        this.listener = listener;
    }
}
