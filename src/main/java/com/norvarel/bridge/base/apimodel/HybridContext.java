package com.norvarel.bridge.base.apimodel;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

/**
 * The page that a bridge call comes from: its screen and its WebView.
 */
public class HybridContext {
    private final Activity activity;
    private final WebView webView;

    public HybridContext(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public WebView getWebView() {
        return webView;
    }
}
