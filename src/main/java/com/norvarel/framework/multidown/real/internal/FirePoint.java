/*
 * Holds the downloader's shared thread pools and HTTP client, plus helpers that post IDownCallback
 * events. Every callback event goes through one single-threaded executor, so a callback receives
 * its events in submission order and never two at once. The client is set when the lazily created
 * singleton is first built, and is then read through it.
 */
package com.norvarel.framework.multidown.real.internal;

import com.norvarel.framework.http.basic.OkHttpManager;
import com.norvarel.framework.multidown.real.IDownCallback;
import com.norvarel.framework.multidown.tools.DownloadLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

public class FirePoint {
    private static FirePoint INS;

    /**
     * Unbounded cached pool in which every thread gets the same name "qd_task", so names do not
     * tell these threads apart.
     */
    public static ExecutorService downTownAbbey = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            t.setName("qd_task");
            return t;
        }
    });
    public static ExecutorService workers = Executors.newCachedThreadPool(new ThreadFactory() {
        // The counter gives each worker a distinct name, qd_worker0, qd_worker1 and so on, and
        // each creation is logged.
        private AtomicInteger integer = new AtomicInteger(0);
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            String name = "qd_worker" + integer.getAndIncrement();
            t.setName(name);
            DownloadLogger.d("QDown","Thread Create-------->Thread_DownTown_Worker:" + name);
            return t;
        }
    });
    /**
     * A single thread keeps onStart, onProgress and onSuccess or onFailed in the order they were
     * posted.
     */
    public static ExecutorService callbackThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            t.setName("qd_callback");
            return t;
        }
    });

    /**
     * Static but assigned in the private constructor, so it stays null until ins() first runs.
     */
    private static OkHttpClient client;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized FirePoint ins(){
        if(INS == null){
            INS = new FirePoint();
        }
        return INS;
    }

    private FirePoint() {
        client = OkHttpManager.getInstance()
                .getDefaultClient();
    }

    public OkHttpClient getClient() {
        return client;
    }

    public static void invokeCallback(Runnable runnable) {
        // submit captures any exception thrown by the runnable in the returned Future, which is
        // discarded, so a throwing callback neither stops the thread nor gets reported.
        callbackThread.submit(runnable);
    }

    public static void invokeCallbackStart(final IDownCallback callback, final String path){
        // With a null callback the event is dropped; the other helpers below do the same.
        if (callback != null) {
            invokeCallback(new Runnable() {
                @Override
                public void run() {
                    callback.onStart(path);
                }
            });
        }
    }

    public static void invokeCallbackFail(final IDownCallback callback, final Throwable throwable){
        if (callback != null) {
            invokeCallback(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(throwable);
                }
            });
        }
    }

    public static void invokeCallbackProgress(final IDownCallback callback, final long loaded, final long total){
        if (callback != null) {
            invokeCallback(new Runnable() {
                @Override
                public void run() {
                    callback.onProgress(loaded, total);
                }
            });
        }
    }

    public static void invokeCallbackSuccess(final IDownCallback callback, final String path){
        if (callback != null) {
            invokeCallback(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(path);
                }
            });
        }
    }

}
