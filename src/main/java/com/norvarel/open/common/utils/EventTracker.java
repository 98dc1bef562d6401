package com.norvarel.open.common.utils;

import com.norvarel.platform.datatracker.DataTracker;

import java.util.Map;

/**
 * The app's event reports: an event, optionally on a page and with parameters, handed to the
 * data tracker.
 */
public class EventTracker {

    public static void trackEvent(String event) {
        trackEvent(null, event, null);
    }

    public static void trackEvent(String event, Map<String, ?> params) {
        trackEvent(null, event, params);
    }

    public static void trackEvent(String page, String event) {
        trackEvent(page, event, null);
    }

    public static void trackEvent(String page, String event, Map<String, ?> params) {
        DataTracker.newEvent().page(page).event(event).extendInfo(params).track();
    }
}
