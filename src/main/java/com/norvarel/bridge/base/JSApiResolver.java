package com.norvarel.bridge.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializer;
import com.norvarel.bridge.BridgeCore;
import com.norvarel.bridge.api.CpcNativeAdApi;
import com.norvarel.bridge.base.apimodel.AbstractApiHandler;
import com.norvarel.bridge.base.apimodel.CompletionHandler;
import com.norvarel.bridge.base.apimodel.HybridContext;
import com.norvarel.bridge.base.apimodel.JavascriptApi;
import com.norvarel.bridge.base.model.ApiResponse;
import com.norvarel.bridge.function.step.StepCounterManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The registry of the classes that answer the web pages' bridge calls, and, per page, the object
 * that the page's script calls: {@code QBridge.invoke(api, json, callbackName)} runs the
 * {@link JavascriptApi} method named api of a registered class on the main thread, and its answer
 * is evaluated in the page as {@code window[callbackName](answer)}.
 */
public class JSApiResolver {
    private static final List<Class<?>> handlers = new CopyOnWriteArrayList<>();

    static {
        registerApiHandler(CpcNativeAdApi.class);
    }

    private final HybridContext hybridContext;
    private final AbstractApiHandler[] instances;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Answers as JSON; a JSONObject in an answer (ShareInfo.object) goes as the object it holds. */
    private final Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(JSONObject.class,
            (JsonSerializer<JSONObject>) (src, type, context) -> JsonParser.parseString(src.toString())).create();

    public JSApiResolver(HybridContext hybridContext) {
        this.hybridContext = hybridContext;
        this.instances = new AbstractApiHandler[handlers.size()];
        // pages read the step count, so the counter runs from the first page on
        StepCounterManager.getInstance().start(BridgeCore.getContext());
    }

    public static void registerApiHandler(Class<?> handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static List<Class<?>> getApiHandlers() {
        return handlers;
    }

    /**
     * The page's call; WebView makes it on its own thread. data is a JSON object or empty.
     */
    @JavascriptInterface
    public void invoke(final String api, final String data, final String callbackName) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(api, data, callbackName);
            }
        });
    }

    private void dispatch(String api, String data, String callbackName) {
        CompletionHandler handler = new PageCallback(callbackName);
        try {
            JSONObject body = TextUtils.isEmpty(data) ? null : new JSONObject(data);
            for (int i = 0; i < instances.length; i++) {
                Method method = findApi(handlers.get(i), api);
                if (method != null) {
                    method.invoke(instance(i), body, handler);
                    return;
                }
            }
            handler.complete(error(-1, "no such api: " + api));
        } catch (JSONException e) {
            handler.complete(error(-2, "bad data: " + e.getMessage()));
        } catch (InvocationTargetException e) {
            handler.complete(error(-3, String.valueOf(e.getCause())));
        } catch (ReflectiveOperationException e) {
            handler.complete(error(-3, e.toString()));
        }
    }

    private static Method findApi(Class<?> type, String api) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(api) && method.isAnnotationPresent(JavascriptApi.class)) {
                return method;
            }
        }
        return null;
    }

    private AbstractApiHandler instance(int index) throws ReflectiveOperationException {
        if (instances[index] == null) {
            AbstractApiHandler instance = (AbstractApiHandler) handlers.get(index).getDeclaredConstructor().newInstance();
            instance.setHybridContext(hybridContext);
            instances[index] = instance;
        }
        return instances[index];
    }

    private static ApiResponse.BaseInfo error(int code, String message) {
        ApiResponse.BaseInfo info = new ApiResponse.BaseInfo();
        info.errorInfo = new ApiResponse.ErrorInfo();
        info.errorInfo.errorCode = code;
        info.errorInfo.errorMsg = message;
        return info;
    }

    /** Evaluates the answer in the page, on the main thread, once. */
    private class PageCallback implements CompletionHandler {
        private final String callbackName;

        PageCallback(String callbackName) {
            this.callbackName = callbackName;
        }

        @Override
        public void complete(Object result) {
            final String script = "window[" + JSONObject.quote(callbackName) + "](" + gson.toJson(result) + ")";
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    hybridContext.getWebView().evaluateJavascript(script, null);
                }
            });
        }
    }
}
