/*
 * Builds a styled TextView for a countdown. The constructor creates a TextView and a
 * GradientDrawable and applies default styles to both. The fluent setters then override single
 * properties, and build sets the drawable as the background and returns the TextView. Every build
 * call returns the same view and drawable, so setters called after build still change a view that
 * was already handed out.
 */
package com.norvarel.open.framework.common.ui.countdowntimer.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

@SuppressWarnings({"unused"})
public class CountDownStyleBuilder {

    private Context context;
    private GradientDrawable background;
    private TextView textView;

    public CountDownStyleBuilder(Context context) {
        this.context = context;
        background = new GradientDrawable();
        textView = new TextView(this.context);
        applyBackgroundStyle();
        applyTextStyle();
    }

    private void applyBackgroundStyle() {
        background.setColor(context.getResources().getColor(android.R.color.white));
        background.setCornerRadius(dp2px(1));
        background.setStroke(dp2px(1), context.getResources().getColor(android.R.color.holo_blue_light));
        // Alpha 128 of 255 makes the whole drawable about half transparent, and none of the color
        // setters below changes it.
        background.setAlpha(128);
    }

    private void applyTextStyle() {
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // The default size is in raw pixels, while setTextSize below uses sp, so the two scale
        // differently across screens.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
        textView.setPadding(dp2px(6), dp2px(2), dp2px(5), dp2px(2));
    }

    private int dp2px(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 2.75, 1 dp gives 2.75 + 0.5 = 3.25, which
        // truncates to 3 px.
        return (int) (scale * dp + 0.5f);
    }

    private boolean isEmpty(String color) {
        return TextUtils.isEmpty(color);
    }

    private int parseColor(String color) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        return Color.parseColor("#" + color);
    }

    public CountDownStyleBuilder setTextColor(String color) {
        if (!isEmpty(color)) {
            // Only the text color setter catches a parse failure and keeps the previous color. The
            // background and stroke setters let the exception propagate.
            try {
                textView.setTextColor(parseColor(color));
            } catch (Exception ignore) {

            }
        }
        return this;
    }

    public CountDownStyleBuilder setBackgroundColor(String color) {
        if (!isEmpty(color))
            background.setColor(parseColor(color));
        return this;
    }

    public CountDownStyleBuilder setStrokeColor(String color) {
        if (!isEmpty(color))
            background.setStroke(dp2px(1), parseColor(color));
        return this;
    }

    public CountDownStyleBuilder setCornerRadius(int cornerRadius) {
        background.setCornerRadius(dp2px(cornerRadius));
        return this;
    }

    public CountDownStyleBuilder setTextSize(int sp) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public TextView build() {
        textView.setBackgroundDrawable(background);
        return textView;
    }
}
