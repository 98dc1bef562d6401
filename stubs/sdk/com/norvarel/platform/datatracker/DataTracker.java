/*
 * Stand-in for the vendor's event-tracking SDK (com.norvarel.platform.datatracker), which no
 * registry serves: an event and its fields are handed to Umeng's analytics, which the app already
 * starts, as one custom event.
 */
package com.norvarel.platform.datatracker;

import android.content.Context;
import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class DataTracker {

    public static DataTrackerRequest newEvent() {
        return new DataTrackerRequest();
    }

    public static class DataTrackerRequest {
        private final Map<String, Object> fields = new HashMap<>();
        private String event;

        public DataTrackerRequest app(String app) {
            return field("app", app);
        }

        public DataTrackerRequest page(String page) {
            return field("page", page);
        }

        public DataTrackerRequest module(String module) {
            return field("module", module);
        }

        public DataTrackerRequest event(String event) {
            this.event = event;
            return this;
        }

        public DataTrackerRequest element(String element) {
            return field("element", element);
        }

        public DataTrackerRequest action(String action) {
            return field("action", action);
        }

        public DataTrackerRequest topic(String topic) {
            return field("topic", topic);
        }

        public DataTrackerRequest referer(String referer) {
            return field("referer", referer);
        }

        public DataTrackerRequest platform(String platform) {
            return field("platform", platform);
        }

        public DataTrackerRequest extendInfo(Map<String, ?> extendInfo) {
            if (extendInfo != null) {
                fields.putAll(extendInfo);
            }
            return this;
        }

        public void track() {
            Context context = App.get();
            if (context != null && !TextUtils.isEmpty(event)) {
                MobclickAgent.onEventObject(context, event, fields);
            }
        }

        /** Umeng batches by itself; the event is handed on the same way. */
        public void trackImmediate() {
            track();
        }

        private DataTrackerRequest field(String key, String value) {
            if (value != null) {
                fields.put(key, value);
            }
            return this;
        }
    }
}
