package com.norvarel.qu.open;

import android.content.Context;

import com.google.gson.Gson;
import com.norvarel.bridge.base.apimodel.AbstractApiHandler;
import com.norvarel.bridge.base.apimodel.CompletionHandler;
import com.norvarel.bridge.base.apimodel.HybridContext;
import com.norvarel.bridge.base.apimodel.JavascriptApi;
import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.bridge.base.model.ApiResponse;
import com.norvarel.framework.core.callback.ICallback;

/**
 * Stand-in for the QApp SDK's account bridge of web pages. The app subclasses it with its answers
 * and registers the subclass with the page bridge; each page call of the same name (data read
 * from the page's JSON) goes to the app's answer, which goes back to the page.
 */
public abstract class IH5LocaleBridge extends AbstractApiHandler {
    private static final Gson GSON = new Gson();

    public abstract ApiResponse.UserInfo getUserInfo(HybridContext context);

    public abstract void track(HybridContext context, ApiRequest.TrackerData data);

    public abstract void getOauthToken(HybridContext context, ICallback<String> callback);

    public abstract void getWxInfo(HybridContext context, ApiRequest.GetWxInfoItem item, ICallback<ApiResponse.WxInfo> callback);

    public abstract void login(HybridContext context, ICallback<ApiResponse.LoginInfo> callback);

    public abstract void logout(HybridContext context, ICallback<ApiResponse.LogoutInfo> callback);

    public abstract void bindPhone(HybridContext context, ICallback<ApiResponse.BindPhoneInfo> callback);

    public abstract void share(HybridContext context, ApiRequest.ShareItem item, ICallback<ApiResponse.ShareInfo> callback);

    public abstract void getAppOAuth(HybridContext context, ICallback<ApiResponse.OAuthData> callback);

    public abstract void getAppBuToken(HybridContext context, ICallback<ApiResponse.AppBuTokenData> callback);

    public abstract void getPassportToken(HybridContext context, ICallback<ApiResponse.PassportTokenData> callback);

    public abstract void openHostWebview(HybridContext context, ApiRequest.OpenHostWebViewItem item, ICallback<ApiResponse.OpenNativePageInfo> callback);

    public abstract void socialLogin(HybridContext context, String platform, ICallback<ApiResponse.LoginInfo> callback);

    public abstract void login(Context context);

    public abstract String getToken(Context context);

    private static <T> T read(Object data, Class<T> type) {
        return data == null ? null : GSON.fromJson(data.toString(), type);
    }

    @JavascriptApi
    public void getUserInfo(Object data, CompletionHandler handler) {
        handler.complete(getUserInfo(getHybridContext()));
    }

    @JavascriptApi
    public void track(Object data, CompletionHandler handler) {
        track(getHybridContext(), read(data, ApiRequest.TrackerData.class));
        handler.complete(new ApiResponse.BaseInfo());
    }

    @JavascriptApi
    public void getWxInfo(Object data, CompletionHandler handler) {
        getWxInfo(getHybridContext(), read(data, ApiRequest.GetWxInfoItem.class), handler::complete);
    }

    @JavascriptApi
    public void login(Object data, CompletionHandler handler) {
        login(getHybridContext(), (ICallback<ApiResponse.LoginInfo>) handler::complete);
    }

    @JavascriptApi
    public void logout(Object data, CompletionHandler handler) {
        logout(getHybridContext(), (ICallback<ApiResponse.LogoutInfo>) handler::complete);
    }

    @JavascriptApi
    public void bindPhone(Object data, CompletionHandler handler) {
        bindPhone(getHybridContext(), (ICallback<ApiResponse.BindPhoneInfo>) handler::complete);
    }

    @JavascriptApi
    public void share(Object data, CompletionHandler handler) {
        share(getHybridContext(), read(data, ApiRequest.ShareItem.class), handler::complete);
    }

    @JavascriptApi
    public void getAppOAuth(Object data, CompletionHandler handler) {
        getAppOAuth(getHybridContext(), (ICallback<ApiResponse.OAuthData>) handler::complete);
    }

    @JavascriptApi
    public void getAppBuToken(Object data, CompletionHandler handler) {
        getAppBuToken(getHybridContext(), (ICallback<ApiResponse.AppBuTokenData>) handler::complete);
    }

    @JavascriptApi
    public void getPassportToken(Object data, CompletionHandler handler) {
        getPassportToken(getHybridContext(), (ICallback<ApiResponse.PassportTokenData>) handler::complete);
    }

    /** The page sends {"platform": "weixin"}. */
    @JavascriptApi
    public void socialLogin(Object data, CompletionHandler handler) {
        String platform = data instanceof org.json.JSONObject ? ((org.json.JSONObject) data).optString("platform") : "";
        socialLogin(getHybridContext(), platform, handler::complete);
    }
}
