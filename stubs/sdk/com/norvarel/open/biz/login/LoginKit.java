package com.norvarel.open.biz.login;

import android.content.Context;

import com.norvarel.framework.core.service.QKServiceManager;
import com.norvarel.open.biz.login.callback.IRequestCallback;
import com.norvarel.open.biz.login.callback.LoginErrorException;
import com.norvarel.open.biz.login.model.WxUserModel;
import com.norvarel.open.biz.login.provider.ILoginKitProvider;
import com.norvarel.open.biz.login.repository.GeneralResponse;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Stand-in for the login kit's WeChat sign-in; the kit's sign-in service is not rebuilt. Without
 * WeChat on the device a call fails with the kit's code 1002. With WeChat it sends WeChat's auth
 * request under the app's WeChat app id (from the app's {@link ILoginKitProvider}); the kit's
 * server exchange that would turn WeChat's answer into an account is not there, so the call ends
 * cancelled.
 */
public class LoginKit {
    private static final LoginKit INSTANCE = new LoginKit();

    public static LoginKit get() {
        return INSTANCE;
    }

    public void getWxInfo(Context context, IRequestCallback<GeneralResponse<WxUserModel>> callback) {
        loginByWeChat(context, "", callback);
    }

    public void loginByWeChat(Context context, String extra, IRequestCallback<GeneralResponse<WxUserModel>> callback) {
        String appId = QKServiceManager.get(ILoginKitProvider.class).getWxAppid();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        if (!api.isWXAppInstalled()) {
            callback.onFailed(new LoginErrorException(1002, "WeChat is not installed"));
            return;
        }
        api.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = extra;
        api.sendReq(req);
        callback.onCancel();
    }
}
