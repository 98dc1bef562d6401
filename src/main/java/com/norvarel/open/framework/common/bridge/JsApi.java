/*
 * Each method annotated JavascriptApi receives the page's data and answers through the handler.
 * Most answer at once. httpGet answers from its HTTP callback, and getCurrentPosition answers from
 * the location callback. Context and activity come from the HybridContext the bridge attached.
 * Missing fields fall back to the opt defaults: an empty string or 0.
 */
package com.norvarel.open.framework.common.bridge;

import com.google.gson.Gson;
import com.norvarel.bridge.base.apimodel.AbstractApiHandler;
import com.norvarel.bridge.base.apimodel.CompletionHandler;
import com.norvarel.bridge.base.apimodel.JavascriptApi;
import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.bridge.base.model.ApiResponse;
import com.norvarel.bridge.device.BridgeHelper;
import com.norvarel.bridge.device.FileCache;
import com.norvarel.bridge.device.HttpRequester;
import com.norvarel.bridge.device.LocationHelper;
import com.norvarel.bridge.function.step.StepCounterManager;
import com.norvarel.framework.core.callback.ICallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The app's answers to its web pages' bridge calls, registered with the bridge at start-up. data
 * is the page's JSON object.
 */
public class JsApi extends AbstractApiHandler {

    @JavascriptApi
    public void getAppInfo(Object data, CompletionHandler handler) {
        handler.complete(BridgeHelper.getAppInfo(getHybridContext().getContext()));
    }

    @JavascriptApi
    public void getSystemInfo(Object data, CompletionHandler handler) {
        handler.complete(BridgeHelper.getSystemInfo(getHybridContext().getContext()));
    }

    /** A GET of {url, params}; the answer's body goes to the page as text. */
    @JavascriptApi
    public void httpGet(Object data, final CompletionHandler handler) {
        // The cast requires the page to pass an object; any other value throws ClassCastException
        // here.
        JSONObject body = (JSONObject) data;
        Map<String, String> params = new HashMap<>();
        JSONObject given = body.optJSONObject("params");
        if (given != null) {
            for (Iterator<String> keys = given.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns non-string values into text. For example, {"page":2} is sent as
                // page=2, and a nested object is sent as its JSON text.
                params.put(key, given.optString(key));
            }
        }
        // A missing url is sent as an empty string; no headers are passed.
        HttpRequester.getInstance().sendGetRequest(body.optString("url"), params, null,
                new HttpRequester.ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String text) {
                        ApiResponse.HttpInfo info = new ApiResponse.HttpInfo();
                        info.data = text;
                        handler.complete(info);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        ApiResponse.HttpInfo info = new ApiResponse.HttpInfo();
                        info.errorInfo = new ApiResponse.ErrorInfo();
                        // A failure still completes the call normally; the page tells it apart by
                        // errorCode -1 and the exception's text in errorMsg.
                        info.errorInfo.errorCode = -1;
                        info.errorInfo.errorMsg = String.valueOf(e);
                        handler.complete(info);
                    }
                });
    }

    /** Keeps {fileName, content} on the device for the page. */
    @JavascriptApi
    public void saveFile(Object data, CompletionHandler handler) {
        JSONObject body = (JSONObject) data;
        // A missing fileName or content is saved as an empty string, and the page is answered
        // without waiting for any result.
        FileCache.saveFile(body.optString("fileName"), body.optString("content"));
        handler.complete(new ApiResponse.BaseInfo());
    }

    /** The content kept under {fileName}, or none. */
    @JavascriptApi
    public void readFile(Object data, CompletionHandler handler) {
        ApiResponse.FileInfo info = new ApiResponse.FileInfo();
        info.content = FileCache.readFile(((JSONObject) data).optString("fileName"));
        handler.complete(info);
    }

    @JavascriptApi
    public void getStepCount(Object data, CompletionHandler handler) {
        ApiResponse.StepInfo info = new ApiResponse.StepInfo();
        info.steps = StepCounterManager.getInstance().getTodaySteps();
        handler.complete(info);
    }

    /** The last known position; without a location permission it is asked for first. */
    @JavascriptApi
    public void getCurrentPosition(Object data, final CompletionHandler handler) {
        // The callback is set before the request, so an answer the request delivers straight away
        // still reaches this handler.
        LocationHelper.setCallback(new ICallback<ApiResponse.PositionInfo>() {
            @Override
            public void action(ApiResponse.PositionInfo positionInfo) {
                handler.complete(positionInfo);
            }
        });
        LocationHelper.requestLocation(getHybridContext().getActivity());
    }

    /** Opens the page of {url, mode, engine} in a new web screen. */
    @JavascriptApi
    public void openWebView(Object data, CompletionHandler handler) {
        // The data is re-serialised to JSON text for Gson; fields that WebViewOptions lacks are
        // ignored.
        ApiRequest.WebViewOptions options = new Gson().fromJson(data.toString(), ApiRequest.WebViewOptions.class);
        BridgeHelper.openWebView(getHybridContext().getContext(), options);
        handler.complete(new ApiResponse.BaseInfo());
    }

    /** Shows the main screen's tab at {position}. */
    @JavascriptApi
    public void openTab(Object data, CompletionHandler handler) {
        // The page is answered right after posting, before any subscriber has switched tabs; a
        // missing position gives 0, the first tab.
        EventBus.getDefault().post(new OpenTabEvent(((JSONObject) data).optInt("position")));
        handler.complete(new ApiResponse.BaseInfo());
    }
}
