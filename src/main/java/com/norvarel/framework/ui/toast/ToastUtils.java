/*
 * Shows a short toast built on the application context. A call off the main thread reposts itself
 * through a shared main-looper Handler, and each toast goes through ToastComPatV2 before it is
 * shown.
 */
package com.norvarel.framework.ui.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.norvarel.framework.core.common.App;
import com.norvarel.qukan.ui.common.ToastComPatV2;

/**
 * Short toasts from any thread; an empty text shows nothing.
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(String text) {
        show(App.get(), text);
    }

    public static void show(final Context context, final String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Calls from other threads post this same call to the main looper, so the null and empty
        // checks run again there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(context, text);
                }
            });
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        ToastComPatV2.execute(toast);
        toast.show();
    }
}
