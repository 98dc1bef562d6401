package com.norvarel.open.biz.login.ui;

import android.content.Context;

import com.norvarel.framework.core.callback.ICallback;
import com.norvarel.open.biz.login.callback.IRequestCallback;
import com.norvarel.open.biz.login.repository.GeneralResponse;
import com.norvarel.open.biz.login.repository.LoginResult;
import com.norvarel.open.framework.common.constant.WebUrls;
import com.norvarel.open.framework.common.utils.http.RZoneHttpClient;
import com.norvarel.open.framework.common.utils.http.request.AbstractApiCallback;
import com.norvarel.open.framework.common.utils.http.request.RZoneApiException;
import com.norvarel.open.qbase.account.AccountManager;
import com.norvarel.open.qbase.account.LoginEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the login kit's sign-in screen; the sign-in service is not rebuilt. Opening the
 * login signs this device's local user in through the backend's /member/login, keeps the token
 * and member id in {@link AccountManager}, and then posts {@link LoginEvent} state 1 on the
 * default EventBus (on the main thread). A failed sign-in leaves the user signed out. Sign-out
 * posts /member/logout and forgets the account once the backend has signed it out; the kit's
 * phone binding screen is not rebuilt and binds nothing.
 */
public class LoginUiKit {
    private static final LoginUiKit INSTANCE = new LoginUiKit();

    public static LoginUiKit get() {
        return INSTANCE;
    }

    public static void toLogin(Context context) {
        INSTANCE.toLogin(context, null);
    }

    /** The same sign-in; callback (may be null) gets the result once the user is signed in. */
    public void toLogin(Context context, final ICallback<LoginResult> callback) {
        RZoneHttpClient.post(context, WebUrls.quhuyanUrl("/member/login"), new AbstractApiCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                AccountManager.save(result.getToken(), result.getMemberId());
                EventBus.getDefault().post(new LoginEvent(1));
                if (callback != null) {
                    callback.action(result);
                }
            }
        }, LoginResult.class);
    }

    public void toBindPhone(Context context, ICallback<Object> callback) {
        callback.action(null);
    }

    public static void toLogout(Context context, String token, final IRequestCallback<GeneralResponse> callback) {
        RZoneHttpClient.post(context, WebUrls.quhuyanUrl("/member/logout"), new AbstractApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                AccountManager.clear();
                callback.onSuccess(new GeneralResponse());
            }

            @Override
            public void onError(RZoneApiException e) {
                callback.onFailed(e);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        }, Object.class);
    }
}
