/*
 * Hosts a BaseWebFragment in a bare activity and checks its WebView through the shadow. The checks
 * cover which URL was loaded, when the error view shows, and whether the retry button reloads the
 * original address after a failure.
 */
package com.norvarel.open.framework.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.fenlano.qhy.AppTestBase;
import com.fenlano.qhy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A web page loads the URL of its arguments, shows the error view when the page fails or has no
 * URL, and loads the page again on retry.
 */
public class BaseWebFragmentTest extends AppTestBase {

    private BaseWebFragment show(String url) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is built through its factory with the URL as an argument, the way the app
        // creates it.
        BaseWebFragment fragment = BaseWebFragment.newInstance(url, true);
        // commitNow attaches the fragment at once, so getView() is ready when this method returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void failedPageShowsTheErrorViewAndRetryLoadsAgain() {
        BaseWebFragment fragment = show("http://page.test/a");
        View root = fragment.getView();
        WebView webView = root.findViewById(R.id.web_view);
        View errorView = root.findViewById(R.id.web_error_view);
        assertEquals("http://page.test/a", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_web_toolbar).getVisibility());

        // The error is reported first and the page then finishes, as a failed load still finishes.
        // The error view is checked only after both.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net error", "http://page.test/a");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://page.test/a");
        assertEquals(View.VISIBLE, errorView.getVisibility());

        // Changes the last-loaded URL, so the next assertion proves that retry loaded the original
        // address again and did not just leave the old value in place.
        webView.loadUrl("about:blank");
        root.findViewById(R.id.tv_retry).performClick();
        assertEquals("http://page.test/a", shadowOf(webView).getLastLoadedUrl());
        // A successful load after the retry must hide the error view and show the page.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        assertEquals(View.GONE, errorView.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void pageWithoutUrlShowsTheErrorView() {
        View root = show("").getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.web_error_view).getVisibility());
        // With an empty URL nothing is loaded at all.
        assertNull(shadowOf((WebView) root.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
