package com.norvarel.open.biz.login.repository;

/**
 * Stand-in for the login kit's sign-in result: the account's token and member id.
 */
public class LoginResult {
    private String token;
    private String memberId;

    public String getToken() {
        return token;
    }

    public String getMemberId() {
        return memberId;
    }
}
