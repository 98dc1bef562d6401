/*
 * Static helpers used around HTTP requests: building a signature string from request parameters,
 * encrypting parameters into Base64 text, checking connectivity with a delayed failure callback,
 * and debug logging of a request. Signing and encryption each take the parameter map and produce a
 * string on their own. The logging path stores the caller's stack frame in three static fields
 * through getMethodNames and then reads them back in createPrint, which is why createPrint is
 * synchronized.
 */
package com.norvarel.framework.http.basic;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.inno.innosecure.InnoSecureUtils;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.log.Logger;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.framework.http.callback.ApiCallback;
import com.norvarel.framework.http.model.APIStatus;
import com.norvarel.qukan.utils.NativeUtils;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableHide;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class HttpManager {
    private static String className;
    private static String methodName;
    private static int lineNumber;

    public static String sign(Map<String, Object> params) {
        String sign = "";
        if (null == params || params.isEmpty()) {
            return sign;
        }

        // Copying into a TreeMap orders the keys, so the signed string does not depend on the
        // caller's map order; for {b=2, a=null} the loop yields "a=&b=2&", with null values turned
        // into empty text.
        TreeMap<String, Object> treeMap = new TreeMap<>(params);
        final StringBuilder b = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : treeMap.entrySet()) {
                final String k = entry.getKey();
                final String v = entry.getValue() == null ? "" : entry.getValue().toString();
                b.append(k);
                b.append("=");
                b.append(v);
                b.append("&");
            }
            // Drops the trailing '&'; empty maps returned above, so the builder is never empty
            // here.
            final String s = b.substring(0, b.length() - 1);
            sign = NativeUtils.getInnoSoInfo(s);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sign;
    }

    public static String encrypt(Map<String, Object> params, String packageName) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null map throws inside this try and is caught, so the payload becomes "{}".
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String raw = jsonObject.toString();
        byte[] secure = InnoSecureUtils.secureSo(App.get(), raw, packageName);
        String result = "";
        // A null result from the secure call leaves the empty string as the return value;
        // otherwise NO_WRAP keeps the Base64 text on a single line.
        if (null == secure) {
            Logger.e("inno secure failed");
        } else {
            result = Base64.encodeToString(secure, Base64.NO_WRAP);
        }
        return result;
    }

    public static boolean isNetWorkAvailable() {
        return isNetWorkAvailable(null, null);
    }

    /**
     * 无网络时回调：当前网络不给力，请检查网络
     */
    public static boolean isNetWorkAvailable(final LifecycleProvider context, final ApiCallback callback) {
        if (!NetworkUtil.isNetworkConnected(App.get())) {
            // 延时500ms回调
            if (callback != null) {
                // Posted to the main looper, so onFailed runs on the UI thread 500 ms later, while
                // this method returns false at once.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context != null) {
                            Observable observable = context.lifecycle();
                            // Reads the last lifecycle event by unwrapping the provider's hidden
                            // BehaviorSubject; if the fragment view or fragment is destroyed or
                            // detached, or the activity is destroyed, the callback is dropped.
                            // Providers whose observable has another shape skip this check and
                            // always get the callback.
                            if (observable instanceof ObservableHide && ((ObservableHide) observable).source() instanceof BehaviorSubject) {
                                BehaviorSubject behaviorSubject = (BehaviorSubject) (((ObservableHide) observable)).source();
                                if (FragmentEvent.DESTROY_VIEW.equals(behaviorSubject.getValue()) || FragmentEvent.DESTROY.equals(behaviorSubject.getValue()) || FragmentEvent.DETACH.equals(behaviorSubject.getValue()) || ActivityEvent.DESTROY.equals(behaviorSubject.getValue())) {
                                    Logger.d("QuKan", "Activity/Fragment has been destroyed");
                                    return;
                                }
                            }
                        }
                        callback.onFailed(new APIStatus<>(-10000, "当前网络不给力，请检查网络"));
                    }
                }, 500);
            }
            return false;
        }
        return true;
    }

    public static void log(String url, Map<String, String> headers, Map<String, Object> params) {
        if (App.debug) {
            StringBuilder sb = new StringBuilder();
            // Index 0 of this trace is log itself, so 3 picks the frame three calls above it.
            sb.append(createPrint(new Throwable().getStackTrace(), 3));
            sb.append("url:" + url).append("\r\n");
            sb.append("header:" + JSONUtils.toJSON(headers)).append("\r\n");
            sb.append("params:" + JSONUtils.toJSON(params));
            Logger.d(sb.toString());
        }
    }

    /**
     * Synchronized because getMethodNames writes the shared static fields that are read just
     * after; two unsynchronized callers could mix their frames.
     */
    private static synchronized String createPrint(StackTraceElement[] sElements, int back) {
        getMethodNames(sElements, back);
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        sb.append(className);
        sb.append("-");
        sb.append(methodName);
        sb.append("-");
        sb.append(lineNumber);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Stores the file name, not the class name, in className. A trace shorter than back + 1 is
     * caught, and the fields keep the values from the previous call.
     */
    private static void getMethodNames(StackTraceElement[] sElements, int back) {
        try {
            className = sElements[back].getFileName();
            methodName = sElements[back].getMethodName();
            lineNumber = sElements[back].getLineNumber();
        } catch (Exception e) {
            Logger.e("Http Request getMethodNames error" + e.getMessage());
        }
    }
}
