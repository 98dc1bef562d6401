/*
 * Process-wide singleton that serves the account interface by calling a ContentProvider whose
 * authority is the app's package name plus ".lib.account.ACQUIRE". Only getUser, getMemberIdOrZero
 * and setUser talk to the provider, and every other method throws RuntimeException. Each working
 * method first calls checkAuthority, which builds the authority URI from the first context it sees
 * and keeps it in static fields for later calls. The user travels as Gson JSON under the
 * "_user_model" bundle key in both directions.
 */
package com.norvarel.qukan.lib.account;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.qukan.lib.account.model.UserModel;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * 用户模块代理,通过 ContentProvider 访问用户中心
 */
class AccountModuleProxy implements IAccountModule {

    private static AccountModuleProxy INSTANCE;
    /**
     * Static and set once by checkAuthority, so later contexts from another package still use the
     * first authority.
     */
    private static String accountHost;
    private static Uri accountAuthority;

    public static synchronized AccountModuleProxy get() {
        if (INSTANCE == null) {
            INSTANCE = new AccountModuleProxy();
        }

        return INSTANCE;
    }

    @Override
    public void registerStateChangeCallback(Context context, AccountChangeListener listener) {
        throw new RuntimeException("Not implemented!");
    }

    /**
     * 废除当前用户
     */
    @Override
    public void invalidateUser(Context context) {
        throw new RuntimeException("Not implemented!");
    }

    /**
     * 获取当前用户model
     */
    @Override
    public UserModel getUser(Context context) {
        // accountAuthority stays null until checkAuthority runs, and ContentResolver.call needs
        // it.
        checkAuthority(context);

        UserModel userModel = null;

        try {
            ContentResolver contentResolver = context.getContentResolver();
            Bundle resultBundle = contentResolver.call(accountAuthority, "_get_user", null, null);
            String userModeJson = resultBundle.getString("_user_model");
            // A missing or empty JSON string gives UserModel.EMPTY; any exception, including a
            // null result bundle or malformed JSON, is printed and also gives EMPTY.
            userModel = TextUtils.isEmpty(userModeJson) ? UserModel.EMPTY : new Gson().fromJson(userModeJson, UserModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            userModel = UserModel.EMPTY;
        }

        return userModel;
    }

    @Override
    public String getMemberIdOrZero(Context context) {
        checkAuthority(context);
        // "0" is returned for a null bundle, a missing "_member_id" key or an
        // IllegalArgumentException from call, while other exceptions propagate, unlike in getUser;
        // a bundle holding "_member_id" = "42" returns "42".
        String r = "0";
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Bundle resultBundle = contentResolver.call(accountAuthority, "_get_memberid_or_zero", null, null);
            if (resultBundle == null || !resultBundle.containsKey("_member_id")) {
                return "0";
            }
            r = resultBundle.getString("_member_id");
        } catch (IllegalArgumentException e) {
        }
        return r;
    }

    /**
     * 修改当前用户
     */
    @Override
    public void setUser(Context context, UserModel user) {
        checkAuthority(context);
        Bundle bundle = new Bundle();
        // Gson writes a null user as the JSON text "null".
        bundle.putString("_user_model", new Gson().toJson(user));
        try {
            // An IllegalArgumentException is ignored, so in that case the update is silently
            // dropped; other exceptions reach the caller.
            context.getContentResolver().call(accountAuthority, "_set_user", null, bundle);
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public Completable logout(Context context) {
        // Like registerStateChangeCallback and invalidateUser, this and every operation below
        // always throws, so none of them can be used through this proxy.
        throw new RuntimeException("Not implemented! And not intend to.");
    }

    /**
     * @param key   Pair's key
     * @param value Pair's value
     */
    @Override
    public Completable updateUser(Context context, String key, String value) {
        throw new RuntimeException("Not implemented! And not intend to.");
    }

    /**
     * @param key   Pair's key
     * @param value Pair's value
     */
    @Override
    public Single<String> updateUserNew(Context context, String key, String value) {
        throw new RuntimeException("Not implemented! And not intend to.");
    }

    @Override
    public void updateUserInDB(Context context, String key, String value) {
        throw new RuntimeException("Not implemented! And not intend to.");
    }

    /**
     * 修改密码
     */
    @Override
    public Completable modifyPwd(Context context, String code, String tel, String encryPwd) {
        throw new RuntimeException("Not implemented! And not intend to.");
    }

    /**
     * 找回密码
     */
    @Override
    public Completable findPwd(Context context, String code, String tel, String encryPwd) {
        throw new RuntimeException("Not implemented! And not intend to.");
    }

    /**
     * 手机号登陆/注册
     */
    @Override
    public Single<UserModel> loginTel(Context context, List<NameValueUtils.NameValuePair> params) {
        throw new RuntimeException("Not implemented! And not intend to.");
    }

    /**
     * 严格手机号模式登陆(不自动注册)
     */
    @Override
    public Single<UserModel> loginStrict(Context context, List<NameValueUtils.NameValuePair> params) {
        throw new RuntimeException("Not implemented! And not intend to.");
    }

    /**
     * 账号密码登陆
     */
    @Override
    public Single<UserModel> loginAccount(Context context, List<NameValueUtils.NameValuePair> params) {
        throw new RuntimeException("Not implemented! And not intend to.");
    }

    /**
     * 第三方登陆
     *
     * @param type 登陆类型
     */
    @Override
    public Single<UserModel> bindUniq(Context context, int type, List<NameValueUtils.NameValuePair> params) {
        throw new RuntimeException("Not implemented! And not intend to.");
    }

    private void checkAuthority(Context context) {
        if (accountAuthority == null) {
            accountHost = context.getPackageName() + ".lib.account.ACQUIRE";
            accountAuthority = Uri.parse("content://" + accountHost);
        }
    }
}
