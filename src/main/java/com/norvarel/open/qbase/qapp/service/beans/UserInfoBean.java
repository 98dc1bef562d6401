package com.norvarel.open.qbase.qapp.service.beans;

/**
 * The user that a WeChat sign-in gives.
 */
public class UserInfoBean {
}
