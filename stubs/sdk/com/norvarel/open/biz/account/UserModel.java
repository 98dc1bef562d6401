package com.norvarel.open.biz.account;

/**
 * Stand-in for the login kit's user model: the signed-in account's member id and token. The kit's
 * profile (telephone, nickname, avatar) is not kept by the stand-in, and its users are never
 * guests.
 */
public class UserModel {
    private final String memberId;
    private final String token;

    public UserModel(String memberId, String token) {
        this.memberId = memberId;
        this.token = token;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getToken() {
        return token;
    }

    public String getTelephone() {
        return null;
    }

    public String getNickname() {
        return null;
    }

    public String getAvatar() {
        return null;
    }

    public boolean isGuestMode() {
        return false;
    }
}
