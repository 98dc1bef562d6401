/*
 * Full-screen loading indicator built on a plain Dialog, so it takes no part in PriorityDialog's
 * hiding and restoring. Two images spin in opposite directions, one full turn per 1.5 seconds with
 * no end, from onStart until dismiss. The message is shown only when non-empty.
 */
package com.norvarel.open.framework.common.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlano.qhy.R;

public class LoadingDialog extends Dialog {
    private String message;
    ObjectAnimator inAnimator;
    ObjectAnimator outAnimator;


    public LoadingDialog(Context context, String message) {
        super(context, R.style.hjview_full_screen_loading_dialog);
        this.message = message;
        this.context = context;
    }


    /**
     * The message is read only in onCreate, which runs on the first show, so changing it later
     * does not update the visible text.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_loading);
        TextView mTvState = (TextView) findViewById(R.id.base_loading_textView);
        ImageView loadingIn = (ImageView) findViewById(R.id.loading_in);
        ImageView loadingOut = (ImageView) findViewById(R.id.loading_out);
        if (!TextUtils.isEmpty(message)) {
            mTvState.setVisibility(View.VISIBLE);
            mTvState.setText(message);
        } else {
            mTvState.setVisibility(View.GONE);
        }

        // 360 to 0 here and 0 to 360 below turn the two images in opposite directions. A linear
        // interpolator with infinite repeats gives a steady spin with no easing at each turn.
        inAnimator = ObjectAnimator.ofFloat(loadingIn, "rotation", new float[]
                {360.0F, 0.0F});
        inAnimator.setDuration(1500);
        inAnimator.setInterpolator(new LinearInterpolator());
        inAnimator.setRepeatCount(ValueAnimator.INFINITE);
        outAnimator = ObjectAnimator.ofFloat(loadingOut, "rotation", new float[]
                {0.0F, 360.0F});
        outAnimator.setDuration(1500);
        outAnimator.setInterpolator(new LinearInterpolator());
        outAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    /**
     * The animators exist by now because onCreate runs before onStart.
     */
    @Override
    protected void onStart() {
        super.onStart();
        inAnimator.start();
        outAnimator.start();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The null checks cover a dismiss before onCreate ever ran. end() stops the endless rotations
     * before the window is torn down.
     */
    @Override
    public void dismiss() {
        try {
            if (inAnimator != null) {
                inAnimator.end();
            }
            if (outAnimator != null) {
                outAnimator.end();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.dismiss();
    }
}
