package com.norvarel.open.biz.login.ui.holder;

/**
 * UI事件代理
 */
public interface OnLoginClickListener {

    /**
     * 切换登录方式
     */
    void onChangeLoginWay(int loginWay);

    /**
     * 微信登录
     */
    void onWechatLogin();

    /**
     * 一键登陆 ，快速登陆
     */
    void onFastLogin();

    /**
     * 获取验证码
     */
    void onGetCaptcha(String phone);

    /**
     * 提交登录/注册
     */
    void onLoginInAccount(String account, String pwd);


}
