/*
 * Keeps a Toast from crashing on API 24 and 25 when the system rejects its window token. execute
 * reads the Toast's private mTN object by reflection and, on those versions only, replaces mTN's
 * mHandler with a SafeHandler that wraps the original. Any failed reflection step prints its stack
 * trace and leaves the Toast unchanged.
 */
package com.norvarel.qukan.ui.common;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Wraps the internal handler of a Toast on API 24-25 so that a
 * BadTokenException thrown while showing it is swallowed.
 */
public class ToastComPatV2 {

    private static final int sdkInt = Build.VERSION.SDK_INT;

    /**
     * Only messages sent through mHandler after the swap reach the wrapper, so call this before
     * show. SafeHandler uses Handler's no-argument constructor, which binds it to the calling
     * thread's Looper, so the caller's thread must have one.
     */
    public static final void execute(Toast t) {
        Field fieldTN = null;
        try {
            fieldTN = Toast.class.getDeclaredField("mTN");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (fieldTN != null) {
            fieldTN.setAccessible(true);
            Object tn = null;
            try {
                tn = fieldTN.get(t);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (tn != null && sdkInt >= 24 && sdkInt < Build.VERSION_CODES.O) {
                Field fieldHandler = null;
                try {
                    fieldHandler = tn.getClass().getDeclaredField("mHandler");
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                if (fieldHandler != null) {
                    fieldHandler.setAccessible(true);
                    Handler handler = null;
                    try {
                        handler = (Handler) fieldHandler.get(tn);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    if (handler != null) {
                        try {
                            fieldHandler.set(tn, new SafeHandler(handler));
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private static class SafeHandler extends Handler {

        private Handler mNestedHandler;

        public SafeHandler(Handler handler) {
            mNestedHandler = handler;
        }

        /**
         * Runnables posted to the handler run inside super.dispatchMessage and are covered by the
         * catch; only plain messages reach handleMessage and from there the original handler.
         */
        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                //ignore
            }
        }

        @Override
        public void handleMessage(Message msg) {
            mNestedHandler.handleMessage(msg);
        }
    }
}
