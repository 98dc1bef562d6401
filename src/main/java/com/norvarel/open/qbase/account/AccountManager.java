package com.norvarel.open.qbase.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.open.biz.account.UserModel;

/**
 * The signed-in account: its token and member id, kept in the "account" preferences. Sign-in
 * saves them and sign-out clears them; a user is logged in while a token is kept.
 */
public class AccountManager {

    private static SharedPreferences preferences() {
        return App.get().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    /** "" when nobody is signed in. */
    public static String getToken() {
        return preferences().getString("token", "");
    }

    /** "" when nobody is signed in. */
    public static String getMemberId() {
        return preferences().getString("member_id", "");
    }

    /** The signed-in user, or null when nobody is signed in. */
    public static UserModel getUserInfo() {
        return isLoggedIn() ? new UserModel(getMemberId(), getToken()) : null;
    }

    public static void save(String token, String memberId) {
        preferences().edit().putString("token", token).putString("member_id", memberId).apply();
    }

    public static void clear() {
        preferences().edit().clear().apply();
    }
}
