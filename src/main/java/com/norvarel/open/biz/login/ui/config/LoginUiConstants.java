/*
 * Collects shared login constants: codes for the four phone-number change or binding flows, the
 * integer login ways and their names, third-party login names, and the captcha use-way values 0x01
 * to 0x09.
 */
package com.norvarel.open.biz.login.ui.config;

/**
 *  外部接入
 * 常量
 */
public final class LoginUiConstants {

    /**
     * 更换手机号
     */
    public static final int REQUEST_CHANGE_PHONENUM = 10011;

    /**
     * 下线强制更换手机号
     */
    public static final int REQUEST_CHANGE_PHONENUM_LOGOUT = 10012;

    /**
     * 微提现更换手机号
     */
    public static final int REQUEST_CHANGE_PHONENUM_WECHAT = 10013;

    /**
     * 强制绑定手机号
     */
    public static final int REQUEST_FORCE_BIND_PHONENUM = 10014;
    /**
     * 手机号登录
     */
    public static final int LOGIN_WAY_PHONE_NUMBER = 0;
    /**
     * 账号登录
     */
    public static final int LOGIN_WAY_ACCOUNT = 1;
    /**
     * 微信登录
     */
    public static final int LOGIN_WAY_WECHAT = 2;

    /**
     * The fast login way is 3, which is its index in LOGIN_WAY_NAME, where it maps to
     * LOGIN_WAY_NAME_FAST.
     */
    public static final int LOGIN_WAY_FAST = 3;

    public static final String LOGIN_WAY_NAME_FAST = "fast_login";
    /**
     * 登录方式名字
     */
    public static final String LOGIN_WAY_NAME_TEL = "tel_login";

    public static final String LOGIN_WAY_NAME_ACCOUNT = "account_login";

    /**
     * Indexed by the LOGIN_WAY_* values: 0 gives "tel_login", 1 "account_login", 2 "wechat_login"
     * and 3 "fast_login". A new login way needs its int and its name at the same position, or the
     * lookup returns another way's name or throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] LOGIN_WAY_NAME = new String[]{LOGIN_WAY_NAME_TEL, LOGIN_WAY_NAME_ACCOUNT, "wechat_login",LOGIN_WAY_NAME_FAST};

    /**
     * 第三方登录方式名字
     */
    public static final String OTHER_WAY_NAME_ALIPAY = "alipay_login";
    /**
     * Same string as LOGIN_WAY_NAME[2], so the third-party name and the login-way name for this
     * way compare equal.
     */
    public static final String OTHER_WAY_NAME_WECHAT = "wechat_login";
    public static final String OTHER_WAY_NAME_QQ = "qq_login";

    /**
     * 当前页来源
     */
    public static final String PAGE_FROM = "from";
    /**
     * 注册传递的captchaUseway
     */
    public static final int CAPTCHA_USE_WAY_REGISTER = 0x01;
    /**
     * 找回密码
     */
    public static final int CAPTCHA_USE_WAY_FIND_PWD = 0x02;
    /**
     * 修改密码
     */
    public static final int CAPTCHA_USE_WAY_MODIFY_PWD = 0x03;

    /**
     * 普通
     */
    public static final int CAPTCHA_USE_WAY_COMMON = 0x04;
    /**
     * 绑定微信
     */
    public static final int CAPTCHA_USE_WAY_BIND_WECHAT = 0x05;
    /**
     * 绑定手机号
     */
    public static final int CAPTCHA_USE_WAY_BIND_PHONE = 0x06;
    /**
     * 一键登录——手机号登录
     */
    public static final int CAPTCHA_USE_WAY_FAST_LOGIN = 0x07;
    /**
     * 下线强制用户更换手机号
     */
    public static final int CAPTCHA_USE_WAY_LOGOUT = 0x08;
    /**
     * 更换手机号验证
     */
    public static final int CAPTCHA_USE_WAY_CHANGE_BIND_PHONE = 0x09;

}
