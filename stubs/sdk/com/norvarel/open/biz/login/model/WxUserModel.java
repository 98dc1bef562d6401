package com.norvarel.open.biz.login.model;

/**
 * Stand-in for the login kit's WeChat account: the WeChat user behind a sign-in.
 */
public class WxUserModel {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo {
        private String openid;
        private String nickname;
        private String unionid;
        private String headimgurl;
        private int sex;

        public String getOpenID() {
            return openid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUnionid() {
            return unionid;
        }

        public String getHeadImgURL() {
            return headimgurl;
        }

        public int getSex() {
            return sex;
        }
    }
}
