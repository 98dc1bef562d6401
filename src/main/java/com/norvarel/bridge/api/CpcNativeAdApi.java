/*
 * Exposes three JavaScript-callable actions that pass a JSON request body to the ad provider
 * registered in BridgeCore. The two show methods need a hybrid context whose activity implements
 * ICpcNativeAdInteractionActivity. They hand the provider the body text, that activity's root
 * view, the activity itself and the callback. The hide method needs only the provider. If a
 * requirement is missing, the call returns quietly and this code never invokes the callback; every
 * exit closes MethodBeat.i with MethodBeat.o under the same id.
 */
package com.norvarel.bridge.api;

import android.app.Activity;
import android.util.Log;

import com.norvarel.bridge.BridgeCore;
import com.norvarel.bridge.base.apimodel.AbstractApiHandler;
import com.norvarel.bridge.base.apimodel.CompletionHandler;
import com.norvarel.bridge.base.apimodel.HybridContext;
import com.norvarel.bridge.base.apimodel.JavascriptApi;
import com.norvarel.bridge.function.ad.ICpcNativeAdInteractionActivity;
import com.norvarel.bridge.function.ad.ICpcNativeProvider;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import org.json.JSONObject;

public class CpcNativeAdApi extends AbstractApiHandler {
    @JavascriptApi
    public void showCPCBannerAD(Object data, CompletionHandler callback) {
        MethodBeat.i(92);
        // Without a hybrid context there is no activity to host the ad, so the request is dropped.
        HybridContext ctx = getHybridContext();
        if (ctx == null) {
            MethodBeat.o(92);
            return;
        }

        if (data == null) {
            MethodBeat.o(92);
            return;
        }
        // The data is cast to JSONObject and serialized again, so the provider receives JSON text
        // rather than the object.
        String bodyStr = ((JSONObject) data).toString();

        Activity activity = ctx.getActivity();
        ICpcNativeProvider provider = BridgeCore.getCpcNativeProvider();
        // The activity must implement the interaction interface because the provider is given its
        // root view and the activity itself. Otherwise nothing is shown and nothing is logged.
        if (provider != null && activity != null && activity instanceof ICpcNativeAdInteractionActivity) {
            ICpcNativeAdInteractionActivity _activity = (ICpcNativeAdInteractionActivity) activity;
            provider.showCPCBannerAD(bodyStr, _activity.getRootView(), (ICpcNativeAdInteractionActivity) activity,
                    callback);
            // Logs the moment the request was handed to the provider.
            Log.d("cpcNativeAdApi", "hasCall showCPCBannerAD " + System.currentTimeMillis());
        }
        MethodBeat.o(92);
    }

    @JavascriptApi
    public void showCPCVideoAD(Object data, CompletionHandler callback) {
        MethodBeat.i(93);
        HybridContext ctx = getHybridContext();

        if (ctx == null) {
            MethodBeat.o(93);
            return;
        }

        if (data == null) {
            MethodBeat.o(93);
            return;
        }
        String bodyStr = ((JSONObject) data).toString();

        Activity activity = ctx.getActivity();
        ICpcNativeProvider provider = BridgeCore.getCpcNativeProvider();
        // Same gate as the banner path: a missing provider, a null activity or one without the
        // interaction interface skips the call.
        if (provider != null && activity != null && activity instanceof ICpcNativeAdInteractionActivity) {
            ICpcNativeAdInteractionActivity _activity = (ICpcNativeAdInteractionActivity) activity;
            provider.showCPCVideoAD(bodyStr, _activity.getRootView(), (ICpcNativeAdInteractionActivity) activity,
                    callback);
            Log.d("cpcNativeAdApi", "hasCall showCPCVideoAD " + System.currentTimeMillis());
        }
        MethodBeat.o(93);
    }

    @JavascriptApi
    public void hideCPCBannerAD(Object data, CompletionHandler callback) {
        MethodBeat.i(94);
        if (data == null) {
            MethodBeat.o(94);
            return;
        }

        // Unlike the show methods, hiding does not consult the hybrid context or activity. Only a
        // non-null body and a registered provider are required.
        JSONObject body = (JSONObject) data;
        ICpcNativeProvider provider = BridgeCore.getCpcNativeProvider();
        if (provider != null) {
            provider.hideBannerAd(body.toString(), callback);
        }
        MethodBeat.o(94);
    }
}
