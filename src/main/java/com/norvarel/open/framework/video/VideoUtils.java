package com.norvarel.open.framework.video;

import android.content.Context;

import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.framework.ui.toast.ToastUtils;
import com.fenlano.qhy.R;

import java.util.Locale;

/**
 * Small rules the short-video page shares.
 */
public final class VideoUtils {
    private VideoUtils() {
    }

    /**
     * True, after telling the user, when an action that needs the backend can't reach it: the
     * device is offline.
     */
    public static boolean shouldIntercept(Context context) {
        if (NetworkUtil.isNetworkConnected(context)) {
            return false;
        }
        ToastUtils.show(context, context.getString(R.string.net_error_text));
        return true;
    }

    /** Counts under 10 000 as they are, larger ones in 万 with one decimal: 12 345 is "1.2w". */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(Math.max(count, 0));
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
}
