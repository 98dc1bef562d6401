package com.norvarel.framework.http.napi.util;

import android.os.Handler;
import android.os.Looper;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.AppUtils2;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.napi.HttpRequest;
import com.norvarel.framework.http.napi.HttpRequestHandler;
import com.norvarel.framework.http.napi.HttpResponse;

import java.util.List;

/**
 * Where the napi layer delivers results (the main thread) and what it adds to every request.
 */
public class ExecutorUtils {

    /** Results are delivered on the main thread: at once when already there. */
    public static boolean canRunDirectly(HttpRequestHandler handler) {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void dispatch(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void releaseRequest(HttpRequest request) {
        request.release();
    }

    public static void releaseResponse(HttpResponse response) {
        Util.closeQuietly(response);
    }

    /** The app's version, channel and platform, and the time of the request in milliseconds. */
    public static List<NameValueUtils.NameValuePair> getCommonParams() {
        return NameValueUtils.init()
                .append("os", "android")
                .append("versionName", AppUtils2.getVersionName())
                .append("dtu", AppUtils2.getDtu(App.get()))
                .append("time", System.currentTimeMillis())
                .build();
    }
}
