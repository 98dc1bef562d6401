package com.norvarel.bridge.base.model;

import java.util.Map;

/**
 * What pages send with their bridge calls, read from their JSON by field name.
 */
public class ApiRequest {

    /** A page to open: its URL, how (mode 2: as its own document) and in which engine. */
    public static class WebViewOptions {
        public String url;
        public int mode;
        public int engine;
        public boolean translucentStatusBarEnable;
    }

    /** An event that a page reports. */
    public static class TrackerData {
        public String app;
        public String page;
        public String module;
        public String event;
        public String element;
        public String action;
        public String topic;
        public String referer;
        public String platform;
        public Map<String, Object> extend_info;
    }

    public static class GetWxInfoItem {
    }

    /** What a page shares: its title, text and link. */
    public static class ShareItem {
        public String title;
        public String text;
        public String url;
    }

    public static class OpenHostWebViewItem {
    }
}
