package com.norvarel.open.biz.login.ui;

import android.content.Context;

import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.repository.LoginResult;
import com.norvarel.open.qbase.account.AccountManager;

/**
 * Stand-in for the login kit's sign-out: this device forgets the account's token and member id.
 */
public class LoginHelper {

    public static void logout(Context context, String memberId, LoginCallback<LoginResult> callback) {
        AccountManager.clear();
        callback.onSuccess(new LoginResult());
    }
}
