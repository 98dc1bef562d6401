/*
 * Answers calls from hybrid web pages by implementing IH5LocaleBridge on top of the app's account,
 * login, tracking and share services. getUserInfo and the token getters read AccountManager and
 * InnoTkUtil and reply at once, while login, logout, bind-phone, WeChat and share start a screen
 * or a request and reply through the page's ICallback when it ends. Replies carry a numeric code
 * and, on failure, an errorInfo with a message, and every callback call is null-checked, so a page
 * may pass no callback.
 */
package com.norvarel.open.qbase.qapp;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.norvarel.bridge.base.apimodel.HybridContext;
import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.bridge.base.model.ApiResponse;
import com.norvarel.framework.core.callback.ICallback;
import com.norvarel.framework.core.service.QKServiceManager;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.LoginKit;
import com.norvarel.open.biz.login.callback.IRequestCallback;
import com.norvarel.open.biz.login.callback.LoginErrorException;
import com.norvarel.open.biz.login.model.WxUserModel;
import com.norvarel.open.biz.login.provider.ILoginKitProvider;
import com.norvarel.open.biz.login.repository.GeneralResponse;
import com.norvarel.open.biz.login.ui.LoginUiKit;
import com.norvarel.open.qbase.account.AccountManager;
import com.norvarel.open.qbase.utils.AllsparkUtils;
import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.platform.datatracker.IDataTrackerProvider;
import com.norvarel.platform.log.LogUtils;
import com.norvarel.qu.open.IH5LocaleBridge;
import com.norvarel.qu.open.QApp;
import com.norvarel.qu.open.share.QShareApi;
import com.norvarel.qu.open.share.QShareCallback;
import com.norvarel.qukan.utils.InnoTkUtil;

import org.json.JSONObject;

public class QAppBridge extends IH5LocaleBridge {
    /**
     * socialLogin handles only this platform name; any other name is answered straight away with
     * code 1.
     */
    private static final String WECHAT_LOGIN = "weixin";

    @Override
    public ApiResponse.UserInfo getUserInfo(HybridContext context) {
        // Device ids and the token are filled regardless of account state, and profile fields are
        // filled only when a user model exists.
        ApiResponse.UserInfo userInfo = new ApiResponse.UserInfo();
        UserModel um = AccountManager.getUserInfo();
        userInfo.tk = InnoTkUtil.getTk(context.getContext());
        userInfo.tuid = InnoTkUtil.getTuid(context.getContext());
        userInfo.oaid = InnoTkUtil.getOaid(context.getContext());
        userInfo.token = AccountManager.getToken();
        if (um != null) {
            userInfo.memberId = um.getMemberId();
            userInfo.mobile = um.getTelephone();
            userInfo.nickname = um.getNickname();
            userInfo.avatar = um.getAvatar();
        }
        // loginMode is -1 with no user or an empty user token, 0 for a guest and 1 for a normal
        // login; e.g. a guest with a token yields 0.
        int loginMode = -1;
        if (um != null && !TextUtils.isEmpty(um.getToken())) {
            loginMode = um.isGuestMode() ? 0 : 1; //1：普通登录 0:游客登录
        }
        userInfo.loginMode = loginMode;
        // When any of the four ids is empty, errorCode -1 is attached but the partly filled
        // userInfo is still returned; with no user model memberId stays unset, so a logged-out
        // user always gets this error.
        if (TextUtils.isEmpty(userInfo.tuid) || TextUtils.isEmpty(userInfo.tk)
                || TextUtils.isEmpty(userInfo.memberId) || TextUtils.isEmpty(userInfo.token)) {
            userInfo.errorInfo = new ApiResponse.ErrorInfo();
            userInfo.errorInfo.errorCode = -1;
            userInfo.errorInfo.errorMsg = "invalid user info";
        }
        IDataTrackerProvider ufo = QKServiceManager.get(IDataTrackerProvider.class);
        return userInfo;
    }

    @Override
    public void track(final HybridContext context, ApiRequest.TrackerData data) {
        // A null request is ignored with no reply.
        if (data != null) {
            try {
                DataTracker.DataTrackerRequest dataTrackerRequest = DataTracker.newEvent().app(data.app).page(data.page)
                        .module(data.module).event(data.event).element(data.element).action(data.action)
                        .topic(data.topic).referer(data.referer).platform(data.platform).extendInfo(data.extend_info);

                // In debug mode each event is sent with trackImmediate, otherwise it goes through
                // track.
                if (AllsparkUtils.isDebugMode()) {
                    dataTrackerRequest.trackImmediate();
                } else {
                    dataTrackerRequest.track();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @Deprecated
    public void getOauthToken(HybridContext hybridContext, ICallback<String> iCallback) {

    }

    @Override
    public void getWxInfo(HybridContext context, ApiRequest.GetWxInfoItem object, final ICallback<ApiResponse.WxInfo> callback) {
        // LoginKit fetches the WeChat profile, and on success its fields are copied into a WxInfo
        // together with the app id from ILoginKitProvider.
        LoginKit.get().getWxInfo(context.getContext(), new IRequestCallback<GeneralResponse<WxUserModel>>() {
            @Override
            public void onSuccess(GeneralResponse<WxUserModel> wxUserModelGeneralResponse) {
                ApiResponse.WxInfo wxInfo = new ApiResponse.WxInfo();
                wxInfo.wxAppId = QKServiceManager.get(ILoginKitProvider.class).getWxAppid();
                wxInfo.openId = wxUserModelGeneralResponse.data.getUserInfo().getOpenID();
                wxInfo.nickName = wxUserModelGeneralResponse.data.getUserInfo().getNickname();
                wxInfo.unionId = wxUserModelGeneralResponse.data.getUserInfo().getUnionid();
                wxInfo.headImgUrl = wxUserModelGeneralResponse.data.getUserInfo().getHeadImgURL();
                // Whatever getSex returns is turned into its string form by concatenation.
                wxInfo.sex = "" + wxUserModelGeneralResponse.data.getUserInfo().getSex();
                if (callback != null) {
                    callback.action(wxInfo);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // Failures reply with errorCode 2 and a generic message; for a
                // LoginErrorException, code 1002 says WeChat is not installed, 1004 that
                // authorisation was cancelled and 1005 that it was refused, while other codes keep
                // the generic text.
                if (throwable != null) {
                    if (callback != null) {
                        ApiResponse.WxInfo wxInfo = new ApiResponse.WxInfo();
                        wxInfo.errorInfo = new ApiResponse.ErrorInfo();
                        wxInfo.errorInfo.errorCode = 2;
                        String errorMsg = "获取微信信息失败";
                        if (throwable instanceof LoginErrorException) {
                            LoginErrorException exception = (LoginErrorException) throwable;
                            switch (exception.errorCode) {
                                case 1002:
                                    errorMsg = "你还没有安装微信";
                                    break;
                                case 1004:
                                    errorMsg = "你已取消微信授权";
                                    break;
                                case 1005:
                                    errorMsg = "你拒绝了微信授权";
                                    break;

                            }
                        }
                        wxInfo.errorInfo.errorMsg = errorMsg;
                        callback.action(wxInfo);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });

    }

    @Override
    public void login(HybridContext context, final ICallback<ApiResponse.LoginInfo> callback) {
        // The argument from the login screen is not read, so the page receives code 1 whenever
        // that screen calls back.
        LoginUiKit.get().toLogin(context.getContext(), o -> {
            ApiResponse.LoginInfo info = new ApiResponse.LoginInfo();
            info.code = 1;
            if (callback != null) {
                callback.action(info);
            }
        });
    }

    @Override
    public void logout(HybridContext context, final ICallback<ApiResponse.LogoutInfo> callback) {
        // One LogoutInfo is shared by every branch, and each branch sets code and errorInfo before
        // running answer.
        final ApiResponse.LogoutInfo info = new ApiResponse.LogoutInfo();
        // The page gets its answer once the sign-out has returned.
        final Runnable answer = () -> {
            if (callback != null) {
                callback.action(info);
            }
        };
        // A sign-out request carrying the current user's token is sent only when logged in;
        // otherwise a toast is shown and the page gets code 1 at once.
        if (AccountManager.isLoggedIn()) {
            LoginUiKit.toLogout(context.getContext(), AccountManager.getUserInfo().getToken(),
                    new IRequestCallback<GeneralResponse>() {
                        @Override
                        public void onSuccess(GeneralResponse generalResponse) {
                            // Code 0 means signed out; failure and cancel both give code 1, with
                            // "request failed" and "request cancelled" messages.
                            info.code = 0;
                            answer.run();
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            info.code = 1;
                            info.errorInfo = new ApiResponse.ErrorInfo();
                            info.errorInfo.errorMsg = "请求失败";
                            answer.run();
                        }

                        @Override
                        public void onCancel() {
                            info.code = 1;
                            info.errorInfo = new ApiResponse.ErrorInfo();
                            info.errorInfo.errorMsg = "请求取消";
                            answer.run();
                        }
                    });
        } else {
            Toast.makeText(context.getContext(), "用户账号尚未登录", Toast.LENGTH_SHORT).show();
            info.code = 1;
            info.errorInfo = new ApiResponse.ErrorInfo();
            info.errorInfo.errorMsg = "用户账号尚未登录";
            answer.run();
        }
    }

    @Override
    public void bindPhone(HybridContext context, final ICallback<ApiResponse.BindPhoneInfo> callback) {
        // As with login, the page receives code 1 whenever the bind-phone screen calls back,
        // whatever it passes.
        LoginUiKit.get().toBindPhone(context.getContext(), o -> {
            ApiResponse.BindPhoneInfo info = new ApiResponse.BindPhoneInfo();
            info.code = 1;
            if (callback != null) {
                callback.action(info);
            }
        });
    }

    @Override
    public void share(HybridContext context, ApiRequest.ShareItem shareInfo, final ICallback<ApiResponse.ShareInfo> callback) {
        // The ShareItem is serialised to JSON with Gson and sent with the page's Activity, which
        // the share flow needs.
        String json = new Gson().toJson(shareInfo);
        QShareApi.sendReqByBridge(context.getActivity(), json, new QShareCallback() {
            @Override
            public void shareResult(int arg1, int code, JSONObject jsonObject) {
                ApiResponse.ShareInfo info = new ApiResponse.ShareInfo();
                info.object = jsonObject;
                // On success arg1 becomes type and the share code is passed through unchanged,
                // along with the result JSON.
                info.type = arg1;
                info.code = code;
                if (callback != null) {
                    callback.action(info);
                }
            }

            @Override
            public void shareError(int code, Exception e) {
                ApiResponse.ShareInfo info = new ApiResponse.ShareInfo();
                ApiResponse.ErrorInfo errorInfo = new ApiResponse.ErrorInfo();
                // On error the code argument goes into type, code is fixed at 1, and the exception
                // message becomes errorMsg.
                errorInfo.errorMsg = e.getMessage();
                info.errorInfo = errorInfo;
                info.type = code;
                info.code = 1;
                if (callback != null) {
                    callback.action(info);
                }
            }
        });
    }

    @Override
    @Deprecated
    public void getAppOAuth(HybridContext context, ICallback<ApiResponse.OAuthData> callback) {
        // Replies with the native app id and the current token, read from AccountManager as they
        // are.
        ApiResponse.OAuthData item = new ApiResponse.OAuthData();
        item.appId = QApp.getNativeId();
        item.token = AccountManager.getToken();
        if (callback != null) {
            callback.action(item);
        }
    }

    @Override
    @Deprecated
    public void getAppBuToken(HybridContext context, ICallback<ApiResponse.AppBuTokenData> callback) {
        // Builds the same reply as getAppOAuth, only in the AppBuTokenData type.
        ApiResponse.AppBuTokenData item = new ApiResponse.AppBuTokenData();
        item.appId = QApp.getNativeId();
        item.token = AccountManager.getToken();
        if (callback != null) {
            callback.action(item);
        }
    }


    @Override
    public void getPassportToken(HybridContext hybridContext, ICallback<ApiResponse.PassportTokenData> iCallback) {
        // Only the token is set; this reply has no app id.
        ApiResponse.PassportTokenData item = new ApiResponse.PassportTokenData();
        item.token = AccountManager.getToken();
        if (iCallback != null) {
            iCallback.action(item);
        }
    }

    @Override
    public void openHostWebview(HybridContext hybridContext, ApiRequest.OpenHostWebViewItem openHostWebViewItem, ICallback<ApiResponse.OpenNativePageInfo> iCallback) {

    }

    @Override
    public void socialLogin(HybridContext context, String platform, ICallback<ApiResponse.LoginInfo> callback) {
        LogUtils.e("Kiro: ", platform);
        ApiResponse.LoginInfo info = new ApiResponse.LoginInfo();
        // The platform string picks the flow; only WECHAT_LOGIN starts a login.
        switch (platform) {
            case WECHAT_LOGIN: {
                // An empty string is passed as the second argument; success replies code 0,
                // failure code 1, and a cancel sends no reply.
                LoginKit.get().loginByWeChat(context.getContext(), "", new IRequestCallback<GeneralResponse<WxUserModel>>() {
                    @Override
                    public void onSuccess(GeneralResponse<WxUserModel> wxUserModelGeneralResponse) {
                        info.code = 0;
                        if (callback != null) {
                            callback.action(info);
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        info.code = 1;
                        if (callback != null) {
                            callback.action(info);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            }
            // Unknown platforms are answered at once with code 1.
            default:
                info.code = 1;
                if (callback != null) {
                    callback.action(info);
                }
                break;
        }

    }

    @Override
    public void login(Context context) {
        // Native overload: opens the login screen without waiting for any result.
        LoginUiKit.get().toLogin(context);
    }

    @Override
    public String getToken(Context context) {
        // The context is not used; the token comes from AccountManager.
        return AccountManager.getToken();
    }
}
