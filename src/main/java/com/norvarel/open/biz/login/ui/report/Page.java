/*
 * Defines the page path strings used as page names when tracking the login, phone-binding,
 * phone-change and captcha screens; every value is "/page/" followed by the screen name, and no
 * two constants share a value.
 */
package com.norvarel.open.biz.login.ui.report;

public class Page {
    /**
     * 微信登陆
     */
    public static final String PAGE_WECHAT_LOGIN = "/page/wechat_login";
    /**
     * 手机号登陆界面
     */
    public static final String PAGE_TEL_LOGIN = "/page/tel_login";
    /**
     * These paths differ from ReportUtil's pages, which start with "/login/", so names from the
     * two sets never match each other.
     */
    public static final String PAGE_BANDING_PAGE = "/page/banding_page";
    /**
     * 手机号登陆
     */
    public static final String PAGE_TEL_LOGIN_PROVING = "/page/tel_login_proving";
    /**
     * 绑定手机号
     */
    public static final String PAGE_BANDING_PROVING = "/page/banding_proving";
    /**
     * 更换手机号
     */
    public static final String PAGE_CHANGE_BANDING_PROVING = "/page/change_banding_proving";
    /**
     * 更换手机号
     */
    public static final String PAGE_CHANGE_BANDING = "/page/change_banding";
    /**
     * 一键登陆
     */
    public static final String PAGE_FAST_LOGIN = "/page/fast_login";
    /**
     * 账号登陆
     */
    public static final String PAGE_ACCOUNT_LOGIN = "/page/account_login";
    /**
     * 获取验证码
     */
    public static final String PAGE_CAPTCHA_GET = "/page/captcha_get";

    /**
     * 通过更换手机号 获取验证码
     */
    public static final String PAGE_CHANGE_CODE = "/page/change_code";
    /**
     * 更换手机号 获取验证码
     */
    public static final String PAGE_ALTER_CODE = "/page/alter_code";

}
