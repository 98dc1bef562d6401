package com.norvarel.open.biz.login.provider;

import com.norvarel.open.biz.login.callback.IRequestCallback;

import java.util.Map;

/**
 * Stand-in for what the login kit asks of the app: its flavor, resources, debug mode, WeChat app
 * id, and a way to post its requests.
 */
public interface ILoginKitProvider {
    String getFlavor();

    String getResPackageName();

    boolean isDebugMode();

    String getWxAppid();

    void postString(String url, Map<String, String> params, String json, IRequestCallback callback);
}
