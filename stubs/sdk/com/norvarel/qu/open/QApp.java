package com.norvarel.qu.open;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.norvarel.qu.open.keepalive.ITaskReporter;
import com.norvarel.qu.open.keepalive.KeepAliveHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Stand-in for the keep-alive SDK's entry point. {@link #keep} asks the strategy server which
 * strategies are on for this app ({@code {"data":{"enabled":[keys]}}}), runs the registered
 * handler of each on the main thread, reports each outcome, then starts the app's keep-alive
 * service.
 */
public final class QApp {
    private static String appName;
    private static String appKey;
    private static String strategyUrl;
    private static Context context;
    private static Class<? extends Service> keepAliveService;
    private static ITaskReporter taskReporter;

    private QApp() {
    }

    public static void config(String name, String key, String url, Context ctx, Class<? extends Service> service) {
        appName = name;
        appKey = key;
        strategyUrl = url;
        context = ctx;
        keepAliveService = service;
    }

    public static void registerTaskReporter(ITaskReporter reporter) {
        taskReporter = reporter;
    }

    /** The device's id as the SDK knows it. */
    public static String getNativeId() {
        return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void keep(final Map<String, KeepAliveHandler> handlers) {
        if (strategyUrl == null) {
            throw new IllegalStateException("QApp.config was not called");
        }
        new Thread(() -> {
            final JSONArray enabled;
            try {
                enabled = fetchStrategy();
            } catch (Exception e) {
                report("strategy", false);
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> apply(enabled, handlers));
        }, "qapp-keep").start();
    }

    private static JSONArray fetchStrategy() throws Exception {
        String url = Uri.parse(strategyUrl).buildUpon()
                .appendQueryParameter("app", appName).appendQueryParameter("key", appKey).build().toString();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8")).getJSONObject("data").getJSONArray("enabled");
        } finally {
            connection.disconnect();
        }
    }

    private static void apply(JSONArray enabled, Map<String, KeepAliveHandler> handlers) {
        Application application = (Application) context.getApplicationContext();
        for (int i = 0; i < enabled.length(); i++) {
            String key = enabled.optString(i);
            KeepAliveHandler handler = handlers.get(key);
            if (handler == null) {
                continue;
            }
            try {
                handler.keepAlive(application);
                report(key, true);
            } catch (RuntimeException e) {
                report(key, false);
            }
        }
        if (keepAliveService != null) {
            context.startService(new Intent(context, keepAliveService));
        }
    }

    private static void report(String key, boolean success) {
        if (taskReporter != null) {
            taskReporter.report(key, success);
        }
    }
}
