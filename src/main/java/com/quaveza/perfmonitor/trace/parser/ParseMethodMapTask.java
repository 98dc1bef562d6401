/*
 * Loads the app's "methodmap" asset into a SparseArray keyed by method id, with one TraceMethod
 * per line. getMethodMap returns null until run has created the map. A map that already has
 * entries makes run return at once, so repeated runs parse only once. The Application is held
 * through a SoftReference, and parsing is skipped if it has been cleared.
 */
package com.quaveza.perfmonitor.trace.parser;

import android.app.Application;
import android.util.SparseArray;

import com.quaveza.perfmonitor.trace.items.TraceMethod;
import com.quaveza.perfmonitor.utils.QPerfLog;
import com.quaveza.perfmonitor.utils.QPerfUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;

/**
 * 解析methodmap表任务
 */

public class ParseMethodMapTask implements Runnable {
    private static final String TAG = "QPerf.ParseMethodMapTask";
    private SoftReference<Application> appSof;
    private SparseArray<TraceMethod> methodMap;

    public ParseMethodMapTask(Application application) {
        appSof = new SoftReference<>(application);
    }

    public SparseArray<TraceMethod> getMethodMap() {
        return methodMap;
    }

    @Override
    public void run() {
        if (methodMap != null && methodMap.size() > 0) {
            return;
        }
        Application app = appSof.get();
        if (app == null) {
            return;
        }
        QPerfLog.d(TAG, "begin read methodmap");
        BufferedReader bufReader = null;
        InputStream is = null;
        // The map is created before reading, so a failure partway through keeps the entries parsed
        // so far instead of leaving null.
        methodMap = new SparseArray<>();
        try {
            is = app.getResources().getAssets().open("methodmap");
            bufReader = new BufferedReader(new InputStreamReader(is));
            String str;
            while ((str = bufReader.readLine()) != null) {
                TraceMethod traceMethod = new TraceMethod(str);
                // A duplicate id replaces the earlier entry.
                methodMap.put(traceMethod.id, traceMethod);
            }
        } catch (Exception e) {
            // Any error, including a malformed line, stops reading, so all later lines are
            // dropped.
            e.printStackTrace();
            QPerfLog.e(TAG, e.getMessage());
        } finally {
            QPerfUtil.closeQuietly(bufReader);
            QPerfUtil.closeQuietly(is);
        }
        QPerfLog.d(TAG, "end read methodmap:%d", methodMap.size());
    }
}
