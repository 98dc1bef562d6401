/*
 * Base for login-kit providers that takes flavor and debug mode from AllsparkUtils, supplies no
 * resource package name and sends string POST requests through the shared HttpModule. Each request
 * outcome is passed to the caller's callback.
 */
package com.norvarel.open.qbase.account;

import android.support.annotation.Nullable;

import com.norvarel.framework.http.napi.HttpRequest;
import com.norvarel.framework.http.napi.HttpModule;
import com.norvarel.framework.http.napi.handler.StringRequestHandler;
import com.norvarel.open.biz.login.callback.IRequestCallback;
import com.norvarel.open.biz.login.provider.ILoginKitProvider;
import com.norvarel.open.qbase.utils.AllsparkUtils;

import java.util.Map;

public abstract class BaseLoginKitProvider implements ILoginKitProvider {

    @Override
    public String getFlavor() {
        return AllsparkUtils.getFlavor();
    }

    @Override
    public String getResPackageName() {
        // Null means no resource package name is supplied; subclasses can override this.
        return null;
    }

    @Override
    public boolean isDebugMode() {
        return AllsparkUtils.isDebugMode();
    }

    @Override
    public void postString(String url, Map<String, String> params, String json, final IRequestCallback callback) {
        // Each outcome is mapped to one callback method. Success passes only the response body,
        // with the status code and request dropped. Failure passes only the throwable, not the
        // message. A null callback is allowed, and every outcome is then ignored.
        HttpModule.getInstance().postString(url, params, json, new StringRequestHandler() {
            @Override
            public void onSuccess(@Nullable HttpRequest httpRequest, int statusCode, String response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailed(@Nullable HttpRequest httpRequest, String message, Throwable throwable) {
                if (callback != null) {
                    callback.onFailed(throwable);
                }
            }

            @Override
            public void onCancel(@Nullable HttpRequest httpRequest) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }
}
