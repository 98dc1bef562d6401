/*
 * Holds the string keys under which login pages put and read Intent extras: where a page was
 * opened from, the default and auto login way, web-origin and token-callback flags, flags that
 * hide the guest tips or other login ways, the page to open after login, and the forced
 * phone-binding code and message. EXTRA_PAGE_FROM has the same value "from" as
 * LoginUiConstants.PAGE_FROM, so either constant reads the same extra.
 */
package com.norvarel.open.biz.login.ui.config;

/**
 * 跳转intent中的key
 */
public final class LoginIntentKeys {

    /**
     * 弹窗登录页面上的功能按钮跳转页面后是否不关闭当前弹窗页面
     */
    public static final String EXTRA_PAGE_WITH_SKIP = "with_skip";

    /**
     * 页面来源
     */
    public static final String EXTRA_PAGE_FROM = "from";


    public static final String DEFAULT_WAY = "default_way";

    /**
     * 默认登录方式
     */
    public static final String AUTO_LOGIN_WAY = "auto_login_way";

    /**
     * The value is "requestway", with no underscore, so code that writes or reads this extra must
     * use the constant rather than retype the name.
     */
    public static final String KEY_REQUEST_WAY = "requestway";

    /**
     * 是否来自web页面
     */
    public static final String KEY_IS_FROM_WEB = "key_is_from_web";

    /**
     * 是否请求web的tokenCallBack
     * key
     */
    public static final String KEY_WEB_NEED_TOKEN_CALLBACK = "KEY_WEB_NEED_TOKEN_CALLBACK";


    /**
     * 绑定手机号TOKEN
     */
    public static final String CALLBACK_CODE = "callback_code";

    /**
     * 跳转到手机号登录页面免动画的key
     */
    public static final String TO_TEL_LOGIN_NO_ANIM_KEY = "to_tel_login_immediate_key";

    /**
     * 功能是否隐藏游客模式
     */
    public static final String IS_HIDE_GUEST_TIPS = "is_hide_guest_tips";

    /**
     * 功能是否隐藏其他登录方式
     */
    public static final String IS_HIDE_OTHER = "is_hide_other";

    /**
     * 登录之后跳转的目标Page
     */
    public static final String LOGIN_TARGET_PAGE = "login_target_page";


    public static final String KEY_LOGIN_JUDGE = "key_login_judge";

    /**
     * 强制绑定手机号 code码
     */
    public static final String KEY_FORCE_BIND_TEL_CODE = "key_force_bind_tel_code";
    /**
     * 强制绑定手机号 提示
     */
    public static final String KEY_FORCE_BIND_TEL_MSG = "key_force_bind_tel_msg";


    /**
     * 登录页显示warning
     */
    public static final String KEY_LOGIN_WARNING = "key_login_warning";

}
