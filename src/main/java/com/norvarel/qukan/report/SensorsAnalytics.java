/*
 * Holds the string constants used as event names and property keys for analytics events, a
 * device-based distinct ID lookup, and a builder that collects properties and passes them as one
 * JSONObject to track. Callers pick an event name from SensorsKey or EventsKey, add properties
 * keyed by ParamsKey through TraceBuilder, then call send. The distinct ID lives in a static field
 * that getSensorsDistinctID refreshes on each call, so all callers share the last value read.
 */
package com.norvarel.qukan.report;

import android.content.Context;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.WebView;

import com.norvarel.framework.core.common.App;

import java.util.HashMap;

import org.json.JSONObject;

public class SensorsAnalytics {

    public static final String SA_SERVER_URL = "https://log.tracking.example/sa?project=production";
    public static final String SA_SERVER_URL_DEBUG = "https://log.tracking.example/sa?project=default";

    /**
     * Shared by all callers; written only by getSensorsDistinctID, and kept at its previous value
     * when a lookup yields nothing.
     */
    private static String DISTINCT_ID = "";

    public static boolean BLOCK_SWITCH = true; //是否允许发送神策

    static final JSONObject GLOBAL_PARAMS = new JSONObject();

    public interface SensorsFlow {
        String sensorsFlowName();

        String sensorsFlowTargetUrl();
    }

    /**
     * Several values here equal values in EventsKey.Login; for example, KEY_GET_CODE and
     * Login.GET_CODE are both getCode, so an event sent with either constant carries the same
     * name.
     */
    public static class SensorsKey {
        public static final String KEY_LOGIN_PAGE = "loginPage";
        public static final String KEY_LOGIN_PAGE_BACK = "loginPageBack";
        public static final String KEY_LOGIN_RESPONSE = "loginResponse";
        public static final String KEY_LOGIN_CLICK = "loginClick";
        public static final String KEY_GET_CODE = "getCode";
        public static final String KEY_INPUT_CLICK = "inputClick";
        public static final String KEY_LOGIN_SERVICE = "loginService";

        public static final String KEY_FLOW_SHOW = "flowShow";
        public static final String KEY_FLOW_CLICK = "flowClick";

        public static final String KEY_USER_MENU_CLICK = "userMenuClick";
        public static final String KEY_USER_BANNER_CLICK = "userBannerClick";
        public static final String KEY_ACTION_OPERATION = "actionOperation";

        public static final String KEY_READ_TIMER_DISPLAY = "readTimerDisplay";
        public static final String KEY_READ_TIMER_CLICK = "readTimerClick";

        public static final String KEY_SEARCH = "search";
        public static final String KEY_VIDEO_PLAY = "videoPlay";

        public static final String KEY_FEED_AD_CLICK = "viewad";    //信息流广告点击
        public static final String KEY_DETAIL_PAGE_EXIT = "detailPageExit";//详情页退出

    }

    public static class EventsKey {
        public static class Login {
            public static final String GET_CODE = "getCode";
            public static final String INPUT_CLICK = "inputClick";
            public static final String CONTACT = "contact";
            public static final String LOGIN_CLICK = "loginClick";
            public static final String INPUT_CONTENT = "inputContent";
            public static final String LOGIN_SUCCESS = "loginSuccess";
            public static final String BACK = "back";
        }

        public static class Content {
            public static final String CONTENT_EXPOSURE = "contentExposure";
            public static final String ARTICLE_OPERATION = "articleOperation";
            public static final String VIEW_WEB_NEWS_DETAIL = "viewWebNewsDetail";
        }
    }

    /**
     * Property keys passed to TraceBuilder.param; CONTENT_TITLE, CONTENT_CHANNEL and CONTENT_TAG
     * hold values that differ from their constant names, and the value string is what appears in
     * the event.
     */
    public static class ParamsKey {
        public static final String ENTRANCE = "entrance"; //入口
        public static final String OUTRANCE = "outrance"; //出口
        public static final String INPUT_TYPE = "inputType"; //输入框类型
        public static final String INPUT_NAME = "inputName"; //输入框名称
        public static final String LOGIN_METHOD = "loginMethod";
        public static final String IS_NULL = "isNull";
        public static final String IS_SUCCESS = "isSuccess";
        public static final String CONTENT_ID = "contentId";      //内容ID
        public static final String CONTENT_TITLE = "title";
        public static final String CONTENT_TYPE = "contentType";
        public static final String CONTENT_CHANNEL = "channel";  //频道ID
        public static final String CONTENT_TAG = "tag";  //内容标签
        public static final String CONTENT_ACTION = "contentAction";  //内容操作
        public static final String CONTENT_IS_Effective = "isEffective";  //内容是否有效
        public static final String GET_TIME = "getTime";  //停留时间
        public static final String CONTENT_VIDEO_WATCH = "watchTime";  //视频播放时长
    }

    /**
     * Reads ANDROID_ID on every call instead of once. A non-empty result overwrites DISTINCT_ID,
     * while an empty result or any Throwable leaves it unchanged, so the method never throws and
     * returns either the last successful read or the field's initial value.
     */
    public static String getSensorsDistinctID() {
        try {
            String androidId = Settings.System.getString(App.get().getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidId)) {
                DISTINCT_ID = androidId;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return DISTINCT_ID;
    }

    public static void init(Context context) {
    }

    public static void trackLogin(String loginId, String from, String loginMethod) {
    }

    public static void trackLogout() {
    }

    public static void track(String event, JSONObject properties) {
    }

    public static void trackTimerBegin(String event) {
    }

    public static void trackTimerEnd(String event, JSONObject properties) {
    }


    public static void trackViewScreen(Fragment fragment) {
    }

    public static void showUpWebView(WebView webView) {
    }

    public static void traceAppInstallation(Context context) {
    }

    /**
     * Collects properties in a HashMap, so calling param twice with the same key keeps only the
     * second value. Neither event nor params is cleared after send, so reusing one builder sends
     * the earlier properties again along with any new ones.
     */
    public static class TraceBuilder {
        private final HashMap<String, Object> params;
        private String event;

        public static TraceBuilder newBuilder() {
            return new TraceBuilder();
        }

        public TraceBuilder() {
            params = new HashMap<>();
        }

        public TraceBuilder event(String event) {
            this.event = event;
            return this;
        }

        public TraceBuilder param(String key, Object object) {
            params.put(key, object);
            return this;
        }

        /**
         * Wraps the current map in a new JSONObject on each call; if event was never called, track
         * receives a null event name.
         */
        public void send() {
            SensorsAnalytics.track(event, new JSONObject(params));
        }

    }
}
