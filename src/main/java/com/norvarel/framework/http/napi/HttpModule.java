/*
 * Base for the HTTP layer: getInstance lazily creates the OkHttpModule subclass, which supplies
 * the request builder, and the shared helpers here deliver outcomes to a HttpRequestHandler. After
 * a response arrives, dispatchResponse converts it through the handler and routes it to success,
 * cancel or failure notification. Each notifier runs the handler callback inline when
 * ExecutorUtils allows it and otherwise passes it to ExecutorUtils.dispatch. Configure is created
 * lazily, and interceptors are applied in list order.
 */
package com.norvarel.framework.http.napi;

import android.support.annotation.NonNull;
import android.util.Log;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.napi.ok.OkHttpModule;
import com.norvarel.framework.http.napi.util.CanceledRuntimeException;
import com.norvarel.framework.http.napi.util.ExecutorUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class HttpModule implements com.norvarel.framework.core.model.Module, RequestExecutor {
    private static HttpModule instance = null;

    protected Configure configure;

    protected HostResolver executor;

    protected final List<RequestInterceptor> interceptors = new ArrayList<>();

    String tag = "NAPIModule";

    protected abstract RequestBuilder newRequestBuilder();

    public static HttpModule getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (HttpModule.class) {
            if (instance == null) {
                instance = new OkHttpModule();
            }
        }
        return instance;
    }

    @Override
    public RequestHolder request(String url, Map<String, String> headers, String dataType, HttpRequestHandler httpHandler) {
        // Builds the request with a fresh builder from the subclass and hands it, with the
        // handler, to execute.
        return execute(newRequestBuilder().build(url, headers, dataType), httpHandler);
    }

    public RequestHolder executeRequest(Method method, String url, Map<String, String> headers, List<NameValueUtils.NameValuePair> dataset, HttpRequestHandler httpHandler) {
        return executeWithConfigure(method, url, headers, dataset, getConfigure(), httpHandler);
    }

    public String executeSync(Method method, String url, Map<String, String> headers, List<NameValueUtils.NameValuePair> dataset) throws IOException {
        return executeSyncWithConfigure(method, url, headers, dataset, getConfigure());
    }

    /**
     * Creates a CommonConfigure on first use and keeps it, so executeRequest and executeSync share
     * one configuration unless a subclass sets configure.
     */
    @NonNull
    protected Configure getConfigure() {
        if (this.configure != null) {
            return this.configure;
        }
        this.configure = new Configure.CommonConfigure();
        return this.configure;
    }

    /**
     * Each interceptor receives the previous one's output, so order matters; with no interceptors
     * the request comes back unchanged.
     */
    protected HttpRequest applyInterceptors(HttpRequest request) {
        for (RequestInterceptor interceptor : this.interceptors) {
            request = interceptor.intercept(request);
        }
        return request;
    }

    protected static void notifyCancelled(final HttpRequest request, final HttpRequestHandler httpHandler) {
        Runnable run = new Runnable() {
            public void run() {
                httpHandler.onCancel(request);
            }
        };
        if (ExecutorUtils.canRunDirectly(httpHandler)) {
            run.run();
        } else {
            ExecutorUtils.dispatch(run);
        }
    }

    protected static <T> void dispatchResponse(final HttpRequest request, HttpResponse napiResponse, final HttpRequestHandler<T> httpHandler, final RequestHolder httpHolder) {
        try {
            int code = napiResponse.statusCode();
            T awrsobj = httpHandler.dispatchResponse(request, napiResponse);
            // Any method other than Get is logged as Post, and the cost is the holder timer's end
            // time minus its start time.
            Log.d("NAPI", ((request.method() == Method.Get ? "Get" : "Post") + " url: [" + request.toString() + "], ") + "response: " + awrsobj + ", cost: " + (httpHolder.getTimer().getEndTime() - httpHolder.getTimer().getStartTime()));
            // notifySuccess runs inside the try, so an exception from a handler callback run
            // inline here also reaches the Throwable branch.
            notifySuccess(request, awrsobj, code, httpHandler, httpHolder);
        } catch (CanceledRuntimeException throwable) {
            throwable.printStackTrace();
            ExecutorUtils.releaseRequest(request);
            ExecutorUtils.releaseResponse(napiResponse);
            notifyCancelled(request, httpHandler);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // The message passed on may be null when the throwable has none.
            notifyFailure(request, throwable, throwable.getMessage(), httpHandler, httpHolder);
        }
    }

    private static <T> void notifySuccess(final HttpRequest request, final T data, final int statusCode, final HttpRequestHandler<T> httpHandler, final RequestHolder httpHolder) {
        if (httpHandler != null) {
            Runnable run = new Runnable() {
                public void run() {
                    // Cancellation is checked when the runnable executes, not when it is created,
                    // so a cancel that lands before a dispatched callback runs still yields
                    // onCancel instead of onSuccess.
                    if (httpHolder.isCanceled())
                        httpHandler.onCancel(request);
                    else
                        httpHandler.onSuccess(request, statusCode, data);
                }
            };
            if (ExecutorUtils.canRunDirectly(httpHandler)) {
                run.run();
            } else {
                ExecutorUtils.dispatch(run);
            }
        }
    }

    protected static void notifyFailure(final HttpRequest request, final Throwable throwable, final String errMessage, final HttpRequestHandler httpHandler, final RequestHolder httpHolder) {
        // With a null handler nothing is reported.
        if (httpHandler != null) {
            Runnable run = new Runnable() {
                public void run() {
                    if (httpHolder.isCanceled())
                        httpHandler.onCancel(request);
                    else
                        httpHandler.onFailed(request, errMessage, throwable);
                }
            };
            if (ExecutorUtils.canRunDirectly(httpHandler)) {
                run.run();
            } else {
                ExecutorUtils.dispatch(run);
            }
        }
    }

    @Override
    public int moduleVersion() {
        return 1;
    }

    @Override
    public String moduleName() {
        return "napi";
    }
}
