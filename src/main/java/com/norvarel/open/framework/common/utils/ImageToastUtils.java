/*
 * Shows a toast whose whole view is a full-width ImageView of the given drawable resource, fitted
 * to center and placed at the bottom of the screen; the duration is passed straight to the toast.
 */
package com.norvarel.open.framework.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class ImageToastUtils {

    public static void showImageToast(Context context, int res, int duration) {
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(res);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);
        toast.setView(imageView);
        toast.show();
    }
}
