package com.norvarel.open.biz.login.ui;

import android.content.Context;

import com.norvarel.open.biz.login.repository.LoginResult;
import com.norvarel.open.framework.common.constant.WebUrls;
import com.norvarel.open.framework.common.utils.http.RZoneHttpClient;
import com.norvarel.open.framework.common.utils.http.request.AbstractApiCallback;
import com.norvarel.open.qbase.account.AccountManager;
import com.norvarel.open.qbase.account.LoginEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the login kit's sign-in screen; the sign-in service is not rebuilt. Opening the
 * login signs this device's local user in through the backend's /member/login, keeps the token
 * and member id in {@link AccountManager}, and then posts {@link LoginEvent} state 1 on the
 * default EventBus (on the main thread). A failed sign-in leaves the user signed out.
 */
public class LoginUiKit {

    public static void toLogin(Context context) {
        RZoneHttpClient.post(context, WebUrls.quhuyanUrl("/member/login"), new AbstractApiCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                AccountManager.save(result.getToken(), result.getMemberId());
                EventBus.getDefault().post(new LoginEvent(1));
            }
        }, LoginResult.class);
    }
}
