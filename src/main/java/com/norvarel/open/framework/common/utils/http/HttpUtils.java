/*
 * Runs HTTP GET requests on a background thread pool and turns each reply into a typed result for
 * an IRequestCallback. Every public get overload ends in the six-argument one, which schedules
 * realExecGet; exceptions thrown there are printed and reported to CrashReport, and the callback
 * is not told. realExecGet appends the shared identity parameters and an X-Tk header, then parses
 * the body as a BaseResponse around the caller's class. Each request's RequestHolder is stored per
 * context in a map guarded by its own lock, so cancelAll can cancel it later.
 */
package com.norvarel.open.framework.common.utils.http;

import android.content.Context;
import android.support.annotation.Nullable;

import com.inno.innosdk.pb.InnoMain;
import com.norvarel.framework.core.thread.ThreadPool;
import com.norvarel.framework.core.utils.DeviceInfoUtils;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.NameValueUtils.NameValuePair;
import com.norvarel.framework.http.napi.HttpModule;
import com.norvarel.framework.http.napi.HttpRequest;
import com.norvarel.framework.http.napi.Method;
import com.norvarel.framework.http.napi.RequestHolder;
import com.norvarel.framework.http.napi.handler.StringRequestHandler;
import com.norvarel.framework.ui.toast.ToastUtils;
import com.norvarel.open.biz.login.ui.LoginUiKit;
import com.norvarel.open.framework.RZApplication;
import com.norvarel.open.framework.common.utils.http.request.BaseResponse;
import com.norvarel.open.framework.common.utils.http.request.IRequestCallback;
import com.norvarel.open.framework.common.utils.http.request.RZoneApiException;
import com.norvarel.open.qbase.account.AccountManager;
import com.norvarel.qukan.report.SensorsAnalytics;
import com.tencent.bugly.crashreport.CrashReport;
import com.fenlano.qhy.BuildConfig;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class HttpUtils {


    /**
     * Keys are weak and each value is a WeakReference, so this map keeps neither a context nor a
     * holder alive. A later request for the same context replaces the earlier entry, so only the
     * most recent holder per context can be cancelled.
     */
    private static WeakHashMap<Object, WeakReference<RequestHolder>> sHolderMap =
            new WeakHashMap<>();

    /**
     * Sends with a null callback, so the reply is never parsed.
     */
    public static void get(Context context, String url, List<NameValuePair> entities) {
        get(context, url, entities, null, null);
    }

    public static <T> void get(Context context, String url, IRequestCallback<T> callback,
            Class<T> clazz) {
        get(context, url, null, null, callback, clazz);
    }

    public static <T> void get(Context context, String url, List<NameValuePair> entities,
            IRequestCallback<T> callback, Class<T> clazz) {
        get(context, url, null, entities, callback, clazz);
    }

    public static <T> void get(final Context context, final String url, final Map<String, String> headers,
            final List<NameValuePair> entities,
            final IRequestCallback<T> callback, final Class<T> clazz) {
        // Parameters, headers and the request itself are built on a pool thread, not on the
        // caller's thread.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    realExecGet(context, url, headers, entities, callback, clazz);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }
            }
        });
    }

    private static<T> void realExecGet(final Context context, String url, Map<String, String> headers,
            List<NameValuePair> entities,
            final IRequestCallback<T> callback, final Class<T> clazz) {
        // The caller's list is changed in place, so the seven common parameters are appended to
        // it. A null list is replaced with a fresh one.
        final List<NameValuePair> params = setCommonParams(context, entities);
        // As with the parameters, the caller's header map receives X-Tk directly, and null becomes
        // a new HashMap.
        headers = addTkHeaders(headers);
        RequestHolder holder = HttpModule.getInstance().executeRequest(Method.Get,
                url, headers, params, new StringRequestHandler() {
                    @Override
                    public void onSuccess(@Nullable HttpRequest request, int statusCode, String result
                    ) {
                        if (null != callback) {
                            // Builds the runtime type BaseResponse<clazz> so JSONUtils.toObj can
                            // fill data with the caller's class; for example,
                            // RedPacketOpenInfo.class yields BaseResponse<RedPacketOpenInfo>.
                            Type type = new ParameterizedType() {
                                @Override
                                public Type[] getActualTypeArguments() {
                                    return new Class[]{clazz};
                                }

                                @Override
                                public Type getRawType() {
                                    return BaseResponse.class;
                                }

                                @Override
                                public Type getOwnerType() {
                                    return null;
                                }
                            };
                            BaseResponse<T> response = (BaseResponse<T>) JSONUtils.toObj(result, type);
                            // A body that parses to null becomes a failure carrying a fixed
                            // retry-later message with no code.
                            if (response == null) {
                                callback.onFailed(new RZoneApiException("网络返回异常，请稍后重试"));
                                return;
                            }
                            // Success needs both code 0 and non-null data; code 0 with null data
                            // takes the error branch.
                            if (response.code == 0 && response.data != null) {
                                callback.onSuccess(response.data);
                            } else {
                                //统一toast
                                ToastUtils.show(response.message);
                                // For code -126 the user is sent to login, and the callback
                                // receives neither onSuccess nor onFailed.
                                if (response.code == -126) {
                                    LoginUiKit.toLogin(context);
                                } else {
                                    callback.onFailed(new RZoneApiException(response.code, response.message));
                                }
                            }
                        }
                    }

                    // Transport failures discard the error text and throwable and report the same
                    // fixed message as a parse failure.
                    @Override
                    public void onFailed(@Nullable HttpRequest request, String error,
                            Throwable throwable) {
                        if (null != callback) {
                            callback.onFailed(new RZoneApiException("网络返回异常，请稍后重试"));
                        }
                    }

                    @Override
                    public void onCancel(@Nullable HttpRequest request) {
                        if (null != callback) {
                            callback.onCancel();
                        }
                    }
                });
        // The lock is needed because WeakHashMap is not thread-safe, and entries are added from
        // pool threads while cancelAll may run on another thread.
        synchronized (sHolderMap) {
            // The holder is registered only after executeRequest returns, so a cancelAll that runs
            // before this point finds nothing to cancel.
            sHolderMap.put(context, new WeakReference<>(holder));
        }
    }


    /**
     * Adds seven parameters on every request. env depends on BuildConfig.DEBUG, and guid is always
     * an empty string.
     */
    private static List<NameValuePair> setCommonParams(Context context, List<NameValuePair> entities) {
        if (entities == null) {
            entities = NameValueUtils.init().build();
        }
        entities.add(new NameValuePair("token", AccountManager.getToken()));
        entities.add(new NameValuePair("tk", getInnoToken()));
        entities.add(new NameValuePair("tuid", getInnoTuid()));
        entities.add(new NameValuePair("guid", ""));
        entities.add(new NameValuePair("env", BuildConfig.DEBUG ? "quhuyan_test" : "quhuyan_prod"));
        entities.add(new NameValuePair("distinct_id", SensorsAnalytics.getSensorsDistinctID()));
        entities.add(new NameValuePair("device_code", DeviceInfoUtils.getDeviceCode(context)));
        return entities;
    }

    /**
     * Reads from RZApplication.context, not from the context that made the request.
     */
    private static String getInnoToken() {
        return InnoMain.loadInfo(RZApplication.context);
    }

    private static String getInnoTuid() {
        return InnoMain.loadTuid(RZApplication.context);
    }

    private static Map<String, String> addTkHeaders(Map<String, String> headers) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("X-Tk", getInnoToken());
        return headers;
    }

    /**
     * The entry is removed while holding the lock and cancelled outside it. Nothing happens if
     * there is no entry or the holder has already been collected.
     */
    public static void cancelAll(Context context) {
        WeakReference<RequestHolder> httpRef;
        synchronized (sHolderMap) {
            httpRef = sHolderMap.get(context);
            sHolderMap.remove(context);
        }
        if (httpRef != null) {
            RequestHolder holder = httpRef.get();
            if (holder != null) {
                holder.cancel();
            }
        }
    }
}
