/*
 * Sends form POST requests on a shared thread pool and adds identity parameters and an X-Tk header
 * to each. For a fixed set of reward URLs the whole parameter list is replaced with one encrypted
 * qdata value. The JSON reply is parsed into ApiResponse2 of the caller's class and routed to the
 * ApiCallback by its code. The last request holder for each context is kept in a weak map so
 * cancelRequest can stop it; storing and cancelling both take the class lock.
 */
package com.norvarel.open.framework.common.utils.http;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.inno.innosdk.pb.InnoMain;
import com.inno.innosecure.InnoSecureUtils;
import com.norvarel.framework.core.thread.ThreadPool;
import com.norvarel.framework.core.utils.DeviceInfoUtils;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.napi.HttpModule;
import com.norvarel.framework.http.napi.HttpRequest;
import com.norvarel.framework.http.napi.Method;
import com.norvarel.framework.http.napi.RequestHolder;
import com.norvarel.framework.http.napi.handler.ResponseHandler;
import com.norvarel.framework.http.napi.util.ExecutorUtils;
import com.norvarel.open.biz.login.ui.LoginUiKit;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.framework.RZApplication;
import com.norvarel.open.framework.common.constant.WebUrls;
import com.norvarel.open.framework.common.utils.http.request.ApiCallback;
import com.norvarel.open.framework.common.utils.http.request.ApiResponse2;
import com.norvarel.open.framework.common.utils.http.request.RZoneApiException;
import com.norvarel.open.qbase.account.AccountManager;
import com.norvarel.qukan.report.SensorsAnalytics;
import com.norvarel.open.framework.common.constant.AppConstants;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadLocalRandom;

import org.json.JSONObject;

public class RZoneHttpClient {
    /**
     * Keys are held weakly, so an entry disappears once its context is collected; a later post
     * from the same context overwrites the earlier holder.
     */
    private static WeakHashMap<Object, WeakReference<RequestHolder>> requestsByContext = new WeakHashMap<>();

    /**
     * With no callback and no class, the response is ignored when it arrives.
     */
    public static void post(Context context, String url, List<NameValueUtils.NameValuePair> params) {
        post(context, url, params, null, null);
    }

    public static <T> void post(Context context, String url, ApiCallback<T> callback, Class<T> clazz) {
        post(context, url, null, null, callback, clazz);
    }

    public static <T> void post(Context context, String url, List<NameValueUtils.NameValuePair> params,
                                ApiCallback<T> callback, Class<T> clazz) {
        post(context, url, null, params, callback, clazz);
    }

    public static <T> void post(final Context context, final String url, final Map<String, String> headers, final List<NameValueUtils.NameValuePair> params,
                                final ApiCallback<T> callback, final Class<T> clazz) {
        // The request is built off the caller's thread. An exception thrown here is printed and
        // sent to the crash reporter, and the callback is not told.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    doRequest(context, url, headers, params, callback, clazz);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }
            }
        });
    }

    private static <T> void doRequest(final Context context, String url, Map<String, String> headers, List<NameValueUtils.NameValuePair> params,
                                      final ApiCallback<T> callback, final Class<T> clazz) {
        // Both helpers add to the list and map the caller passed in, when not null, so reusing
        // them across calls accumulates entries.
        List<NameValueUtils.NameValuePair> handledParams = addCommonParams(context, params);
        Map<String, String> headersWithTk = addTkHeader(headers);
        // Reward calls get extra common and decrypt_rand parameters. Everything is then serialized
        // to JSON, encrypted, Base64-encoded and URL-encoded into qdata, which becomes the only
        // parameter sent.
        if (isRewardApi(url)) {
            handledParams.addAll(ExecutorUtils.getCommonParams());
            handledParams.addAll(buildDecryptParams());
            String qData = encryptParams(handledParams);
            try {
                handledParams = NameValueUtils.init().append("qdata", URLEncoder.encode(qData, "UTF-8")).build();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        RequestHolder requestHolder = HttpModule.getInstance().executeRequest(
                Method.Post,
                url,
                headersWithTk,
                handledParams,
                new ResponseHandler() {
                    @Override
                    public void onSuccess(@Nullable HttpRequest httpRequest, int statusCode, Object content) {
                        handleResponse(httpRequest, statusCode, (String) content);
                    }

                    public void handleResponse(@Nullable HttpRequest httpRequest, int statusCode, String content) {
                        if (callback != null) {
                            // A runtime ParameterizedType for ApiResponse2 of clazz lets JSONUtils
                            // bind the data field to the caller's class.
                            ApiResponse2<T> result = (ApiResponse2<T>) JSONUtils.toObj(content,
                                    new ParameterizedType() {
                                        @Override
                                        public Type[] getActualTypeArguments() {
                                            return new Class[]{clazz};
                                        }

                                        @Override
                                        public Type getRawType() {
                                            return ApiResponse2.class;
                                        }

                                        @Override
                                        public Type getOwnerType() {
                                            return null;
                                        }
                                    }
                            );
                            // A reply that cannot be parsed is reported with a generic
                            // network-error message.
                            if (result == null) {
                                callback.onError(new RZoneApiException("网络返回异常，请稍后重试"));
                            } else if (result.code == 0 && result.data != null) {
                                callback.onSuccess(result.data);
                            } else if (result.code == -126) {
                                //登录态过期
                                LoginUiKit.toLogin(context);
                            } else {
                                // Other codes show the server message as a toast and pass the code
                                // and message on.
                                com.norvarel.framework.ui.toast.ToastUtils.show(result.message);
                                callback.onError(new RZoneApiException(result.code, result.message));
                            }
                        }
                    }

                    @Override
                    public void onFailed(@Nullable HttpRequest httpRequest, String msg, Throwable t) {
                        if (callback != null) {
                            callback.onError(new RZoneApiException("网络返回异常，请稍后重试"));
                        }
                    }

                    @Override
                    public void onCancel(@Nullable HttpRequest httpRequest) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                }
        );
        // Registration happens only after executeRequest returns, so a cancel issued earlier finds
        // nothing. This is the same lock that the static synchronized cancelRequest holds.
        synchronized (RZoneHttpClient.class) {
            requestsByContext.put(context, new WeakReference<>(requestHolder));
        }
    }

    /**
     * A null list is replaced by a new one; seven pairs are then appended, with guid always empty.
     */
    private static List<NameValueUtils.NameValuePair> addCommonParams(Context context, List<NameValueUtils.NameValuePair> params) {
        if (params == null) {
            params = NameValueUtils.init().build();
        }
        params.add(new NameValueUtils.NameValuePair("token", AccountManager.getToken()));
        params.add(new NameValueUtils.NameValuePair("tk", getTk()));
        params.add(new NameValueUtils.NameValuePair("tuid", getTuid()));
        params.add(new NameValueUtils.NameValuePair("guid", ""));
        params.add(new NameValueUtils.NameValuePair("env", "quhuyan_prod"));
        params.add(new NameValueUtils.NameValuePair("distinct_id", SensorsAnalytics.getSensorsDistinctID()));
        params.add(new NameValueUtils.NameValuePair("device_code", DeviceInfoUtils.getDeviceCode(context)));
        return params;
    }

    /**
     * Both identifiers are read through the application context, not the context passed to post.
     */
    private static String getTk() {
        return InnoMain.loadInfo(RZApplication.context);
    }

    private static String getTuid() {
        return InnoMain.loadTuid(RZApplication.context);
    }

    /**
     * X-Tk carries the same value that is also sent as the tk parameter.
     */
    private static Map<String, String> addTkHeader(Map<String, String> headers) {
        if (headers == null) headers = new HashMap<>();
        headers.put("X-Tk", getTk());
        return headers;
    }

    /**
     * Cancels the stored holder if it is still reachable, and removes the entry in every case.
     */
    public static synchronized void cancelRequest(Context context) {
        WeakReference<RequestHolder> requestHolderWeakReference = requestsByContext.get(context);
        if (requestHolderWeakReference != null) {
            RequestHolder requestHolder = requestHolderWeakReference.get();
            if (requestHolder != null) {
                requestHolder.cancel();
            }
        }
        requestsByContext.remove(context);
    }

    /**
     * Uses an exact string match against the seven URLs built by WebUrls.quhuyanUrl, so a URL with
     * an added query string is not treated as a reward call.
     */
    private static boolean isRewardApi(String url) {
        return url.equals(WebUrls.quhuyanUrl("/home/getNoviceReward")) ||
                url.equals(WebUrls.quhuyanUrl("/home/getDoubleAward")) ||
                url.equals(WebUrls.quhuyanUrl("/home/getReward")) ||
                url.equals(WebUrls.quhuyanUrl("/home/punchCard")) ||
                url.equals(WebUrls.quhuyanUrl("/motion/getReward")) ||
                url.equals(WebUrls.quhuyanUrl("/motion/getGrandReward")) ||
                url.equals(WebUrls.quhuyanUrl("/motion/getDoubleReward"));
    }

    /**
     * Builds decrypt_rand from the app key, the member id and a zero-padded three-digit random
     * number from 000 to 999; a draw of 7 is appended as 007.
     */
    private static List<NameValueUtils.NameValuePair> buildDecryptParams() {
        NameValueUtils nameValueUtils = NameValueUtils.init();
        StringBuilder sb = new StringBuilder();
        sb.append(AppConstants.appKey).append(AccountManager.getMemberId());
        int random;
        // ThreadLocalRandom is used from Android N on; older versions create a new Random.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            random = ThreadLocalRandom.current().nextInt(1000);
        } else {
            random = new Random().nextInt(1000);
        }
        DecimalFormat decimalFormat = new DecimalFormat("000");
        sb.append(decimalFormat.format(random));
        nameValueUtils.append("decrypt_rand", sb.toString());
        return nameValueUtils.build();
    }

    /**
     * Puts each pair into a JSON object, where a repeated name keeps only its last value. It
     * encrypts the JSON text with InnoSecureUtils and returns it as Base64 without line breaks.
     */
    public static String encryptParams(final List<NameValueUtils.NameValuePair> params) {
        JSONObject obj = new JSONObject();
        try {
            for (NameValueUtils.NameValuePair pair : params) {
                obj.put(pair.getName(), pair.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = obj.toString();
        byte[] jni = InnoSecureUtils.secureSo(BaseApplication.getInstance(), json, "com.example.app");
        String jniStr;
        // A null result from the encryptor is logged and returned as an empty string.
        if (jni == null) {
            jniStr = "";
            com.norvarel.platform.log.LogUtils.e("inno secure failed");
        } else {
            jniStr = Base64.encodeToString(jni, Base64.NO_WRAP);
        }
        return jniStr;
    }

}
