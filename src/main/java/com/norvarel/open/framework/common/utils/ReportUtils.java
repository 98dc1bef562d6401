/*
 * Analytics helpers. Each method puts its arguments into a fresh parameter map under fixed keys
 * and sends one fixed event name through EventTracker.trackEvent, either as a top-level event or
 * under the given page name.
 */
package com.norvarel.open.framework.common.utils;

import com.norvarel.open.common.utils.EventTracker;

import java.util.HashMap;

public class ReportUtils {

    public static void reportAuthorityStatus(String type, int status) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        // Permission status reports always carry the same context value, and the status integer is
        // forwarded unchanged.
        params.put("context", "after_permission_setting");
        params.put("status", status);
        EventTracker.trackEvent("authority_status", params);
    }

    public static void reportPageClick(String type, String pageName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        // The page name is the first trackEvent argument and the event name the second; the
        // page-scoped methods below use the same order.
        EventTracker.trackEvent(pageName, "page_click_btn", params);
    }

    public static void reportSportClick(String sportName, String pageName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sport_name", sportName);
        EventTracker.trackEvent(pageName, "sport_click", params);
    }

    public static void reportCardWindow(String type, String pageName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        EventTracker.trackEvent(pageName, "card_window", params);
    }

    public static void reportCardClick(String type, String pageName, String context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("context", context);
        EventTracker.trackEvent(pageName, "card_click_btn", params);
    }

    public static void reportPageUseTime(long useTime, String pageName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("use_time", useTime);
        EventTracker.trackEvent(pageName, "page_use_time", params);
    }

    public static void reportBannerClick(String subjectId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("subject_id", subjectId);
        // The page is fixed to "home" rather than taken from the caller.
        EventTracker.trackEvent("home", "banner_click", params);
    }
}
