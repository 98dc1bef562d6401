/*
 * Sends login tracking events through DataTracker under a fixed app and topic, and always adds an
 * app_name entry to the extra info. Both report overloads read the app name from
 * LoginUiUtils.getProvider() and fall back to APP_NAME when it is null or empty. The three helpers
 * wrap one value into a new map and call the three-argument report with a fixed event. The public
 * strings are page and event names for callers to pass in.
 */
package com.norvarel.open.biz.login.ui.util;

import com.norvarel.platform.datatracker.DataTracker;

import java.util.HashMap;

/**
 * 打点
 * 公共打点
 */
public class ReportUtil {

    private final static String APP = "mid_account";
    /**
     * Sent as app_name when the provider's app name is null or empty.
     */
    private final static String APP_NAME = "qtt";
    public static final String PAGE_CLOSE = "page_close";
    public static final String PAGE_PHONE_LOGIN = "/login/phone";
    public static final String PAGE_ACCOUNT_LOGIN = "/login/account";
    public static final String PAGE_FAST_LOGIN = "/login/fast";
    public static final String PAGE_WECHAT_LOGIN = "/login/wechat";
    public static final String PAGE_FIND_PWD = "/login/findPwd";
    /**
     * Lists the login pages in the order phone, account, fast, then PAGE_WECHAT_LOGIN;
     * PAGE_FIND_PWD is not included.
     */
    public static final String[] PAGES = new String[]{PAGE_PHONE_LOGIN, PAGE_ACCOUNT_LOGIN, PAGE_FAST_LOGIN, PAGE_WECHAT_LOGIN};

    public static final String LOGIN_CLICK = "login_click"; //登录-点击
    public static final String FIND_PWD_CLICK = "find_pwd_click"; // 找回密码-提交
    public static final String GET_CAPTCHA_CLICK = "get_captcha_click";
    public static final String NO_CAPTCHA_CLICK = "no_captcha_click";
    public static final String WECHAT_LOGIN_CLICK = "wechat_login_click";
    public static final String ALIPAY_LOGIN_CLICK = "alipay_login_click";
    public static final String TO_OTHER_CLICK = "to_other_click";
    public static final String INPUT_CLICK = "input_click";
    public static final String TO_PHONE_LOGIN = "to_phone_login";
    public static final String TO_ACCOUNT_CLICK = "to_account_login";
    public static final String SHOW_PWD_CLICK = "show_pwd_click";
    public static final String LOGIN_SUCCESS = "login_success";
    public static final String LOGIN_FAIL = "login_fail";
    public static final String VIEW_PAGE = "view_page";

    public static final String INPUT_PHONE = "phone";
    public static final String INPUT_CAPTCHA = "captcha";
    public static final String INPUT_PWD = "pwd";
    public static final String INPUT_NEW_PWD = "newPWD";


    /**
     * Set as the topic on every event sent by both report overloads.
     */
    private static final String TOPIC = "log_mid_account";
    /**
     * 数据打点
     *
     * @param page  页面
     * @param event 按钮名字
     */
    public static void report(String page, String event) {
        // A fresh map is built on each call, so app_name is the only extra sent with the event.
        HashMap<String, String> extendInfo = new HashMap<>();
        String appname = LoginUiUtils.getProvider().getAppName();
        if (appname == null || appname.equals("")) {
            appname = APP_NAME;
        }
        extendInfo.put("app_name", appname);
        DataTracker.newEvent().app(APP).event(event).page(page).topic(TOPIC).extendInfo(extendInfo).track();
    }

    /**
     * 数据打点
     *
     * @param page      页面
     * @param event     事件标识
     * @param extraInfo 埋点数据
     */
    public static void report(String page, String event, HashMap<String, String> extraInfo) {
        // A null map is replaced, so the event still carries app_name.
        if (extraInfo == null) {
            extraInfo = new HashMap<>();
        }
        String appname = LoginUiUtils.getProvider().getAppName();
        if (appname == null || appname.equals("")) {
            appname = APP_NAME;
        }
        // Writes into the caller's map and overwrites any app_name already there, so the caller
        // sees this entry after the call.
        extraInfo.put("app_name", appname);
        DataTracker.newEvent().app(APP).event(event).page(page).topic(TOPIC).extendInfo(extraInfo).track();
    }


    /**
     * 登陆成功打点
     *
     * @param loginWay
     */
    public static void loginSuccessReport(String page,String loginWay) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("login_way", loginWay);
        // The literal equals LOGIN_SUCCESS; likewise, input_click and login_fail below equal
        // INPUT_CLICK and LOGIN_FAIL.
        report(page, "login_success", extraInfo);
    }

    /**
     * 输入点打点
     *
     * @param inputType
     */
    public static void inputReport(String page,String inputType) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("input_type", inputType);
        report(page, "input_click", extraInfo);
    }

    /**
     * 登陆失败打点
     *
     * @param error
     */
    public static void loginFailReport(String page,String error) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("error", error);
        report(page, "login_fail", extraInfo);
    }

}
