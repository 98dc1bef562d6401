package com.norvarel.bridge.function.ad;

import android.view.View;

import com.norvarel.bridge.base.apimodel.CompletionHandler;

/**
 * Shows the in-page ads that a page asks for; body is the page's request as JSON. The handler
 * takes the outcome back to the page.
 */
public interface ICpcNativeProvider {
    void showCPCBannerAD(String body, View rootView, ICpcNativeAdInteractionActivity activity, CompletionHandler handler);

    void showCPCVideoAD(String body, View rootView, ICpcNativeAdInteractionActivity activity, CompletionHandler handler);

    void hideBannerAd(String body, CompletionHandler handler);
}
