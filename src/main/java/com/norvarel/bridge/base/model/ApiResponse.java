package com.norvarel.bridge.base.model;

import org.json.JSONObject;

/**
 * What the bridge answers pages, as JSON by field name. An answer that failed carries errorInfo.
 */
public class ApiResponse {

    public static class ErrorInfo {
        public int errorCode;
        public String errorMsg;
    }

    public static class BaseInfo {
        public ErrorInfo errorInfo;
    }

    public static class AppInfo extends BaseInfo {
        public String packageId;
        public String network;
        public String id;
        public String nativeId;
        public String versionCode;
        public String versionName;
        /** "0" when the device counts steps, else "1". */
        public String countSensor;
        public String lat;
        public String lon;
    }

    public static class SystemInfo extends BaseInfo {
        public String os;
        public String osVersion;
        public String model;
        public String brand;
        public float density;
        public int height;
        public int width;
        public String deviceCode;
        public String dtu;
        public String phoneNumber;
        public String androidID;
        public String imsi;
    }

    public static class CoordInfo {
        public String lat;
        public String lon;
        public String speed;
        public String accuracy;
        public String altitudeAccuracy;
    }

    public static class PositionInfo extends BaseInfo {
        public CoordInfo coordInfo;
        public long timestamp;
    }

    /** The body of the answer to an HTTP request that a page made through the bridge. */
    public static class HttpInfo extends BaseInfo {
        public String data;
    }

    public static class StepInfo extends BaseInfo {
        public int steps;
    }

    public static class FileInfo extends BaseInfo {
        public String content;
    }

    public static class UserInfo extends BaseInfo {
        public String tk;
        public String tuid;
        public String oaid;
        public String token;
        public String memberId;
        public String mobile;
        public String nickname;
        public String avatar;
        /** 1 signed in, 0 guest, -1 not signed in. */
        public int loginMode;
    }

    public static class WxInfo extends BaseInfo {
        public String wxAppId;
        public String openId;
        public String nickName;
        public String unionId;
        public String headImgUrl;
        public String sex;
    }

    public static class LoginInfo extends BaseInfo {
        public int code;
    }

    public static class LogoutInfo extends BaseInfo {
        public int code;
    }

    public static class BindPhoneInfo extends BaseInfo {
        public int code;
    }

    public static class ShareInfo extends BaseInfo {
        public JSONObject object;
        public int type;
        public int code;
    }

    public static class OAuthData extends BaseInfo {
        public String appId;
        public String token;
    }

    public static class AppBuTokenData extends BaseInfo {
        public String appId;
        public String token;
    }

    public static class PassportTokenData extends BaseInfo {
        public String token;
    }

    public static class OpenNativePageInfo extends BaseInfo {
    }
}
