/*
 * Hosts one web page whose script can call into the app. newInstance stores the URL and the
 * toolbar flag as arguments, and initView reads them back. initView then wires the back button,
 * enables JavaScript and DOM storage, and registers a JSApiResolver under the bridge's interface
 * name before the first load. The WebViewClient records failure in loadFailed between page start
 * and finish, and showError decides at finish whether the WebView or the error view is shown. The
 * retry listener and the first load share the URL captured in initView.
 */
package com.norvarel.open.framework.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenlano.qhy.R;
import com.norvarel.bridge.BridgeConstants;
import com.norvarel.bridge.base.JSApiResolver;
import com.norvarel.bridge.base.apimodel.HybridContext;
import com.norvarel.open.framework.common.ui.WebErrorView;

/**
 * A web page: the URL in the argument BUNDLE_URL, an optional toolbar with the page title and a
 * back button, and WebErrorView in place of the page when the page fails to load. The page's
 * script reaches the app through the bridge.
 */
public class BaseWebFragment extends BaseFragment {
    public static final String BUNDLE_URL = "BUNDLE_URL";
    public static final String BUNDLE_SHOW_TOOLBAR = "BUNDLE_SHOW_TOOLBAR";

    protected WebView webView;
    private WebErrorView errorView;
    private TextView titleView;
    private boolean loadFailed;

    public static BaseWebFragment newInstance(String url) {
        return newInstance(url, false);
    }

    public static BaseWebFragment newInstance(String url, boolean showToolbar) {
        BaseWebFragment fragment = new BaseWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_URL, url);
        bundle.putBoolean(BUNDLE_SHOW_TOOLBAR, showToolbar);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_web;
    }

    @Override
    public void initView(View view) {
        // Without arguments the URL is null, so load shows the error view at once, and the toolbar
        // stays hidden because getBoolean defaults to false.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        final String url = arguments.getString(BUNDLE_URL);
        view.findViewById(R.id.layout_web_toolbar).setVisibility(arguments.getBoolean(BUNDLE_SHOW_TOOLBAR) ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        titleView = view.findViewById(R.id.tv_web_title);
        errorView = view.findViewById(R.id.web_error_view);
        webView = view.findViewById(R.id.web_view);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new JSApiResolver(new HybridContext(getActivity(), webView)),
                BridgeConstants.JS_INTERFACE_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new load starts as a success, so a retry that works clears the failure left
                // by the previous attempt.
                loadFailed = false;
            }

            // Called for the page itself only, not for its resources.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadFailed = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Visibility is settled only at finish. For example, start gives false, an error
                // gives true, and finish then shows the error view; a clean load stays false and
                // shows the page.
                showError(loadFailed);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setText(title);
            }
        });
        // A retry loads the page again from its URL.
        errorView.setListener(new WebErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                load(url);
            }
        });
        load(url);
    }

    private void load(String url) {
        if (TextUtils.isEmpty(url)) {
            // An empty URL never reaches the WebView; because the URL is fixed, a retry lands here
            // again.
            showError(true);
        } else {
            // The error view is hidden before loading, so a retry shows the WebView while the page
            // comes in.
            showError(false);
            webView.loadUrl(url);
        }
    }

    private void showError(boolean failed) {
        errorView.setVisibility(failed ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the WebView's space in the layout while the error view
        // covers it.
        webView.setVisibility(failed ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Back in the page's history, or closes the screen when there is none.
     */
    public void goBack() {
        // The null check covers calls made before initView has found the WebView.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before the base class tears down the view; nothing may call
        // webView after this.
        webView.destroy();
        super.onDestroyView();
    }
}
