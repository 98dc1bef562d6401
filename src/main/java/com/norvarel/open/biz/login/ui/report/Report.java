package com.norvarel.open.biz.login.ui.report;

import android.util.Log;

import com.norvarel.platform.datatracker.DataTracker;

import java.util.HashMap;

/**
 * 数据打点
 */
public class Report {

    /**
     * 数据打点
     *
     * @param page  页面
     * @param event 事件
     */
    public static void onClick(String page, String event) {
        // Each call writes a logcat line under tag "Tracker" before the event is tracked.
        Log.d("Tracker", "insert page: " + page + ", event: " + event + ", action: click");
        // No app or topic is set here, unlike ReportUtil.report, which adds app, topic and
        // app_name.
        DataTracker.newEvent().page(page).event(event).action("click").track();
    }

    /**
     * 数据打点
     *
     * @param page      页面
     * @param event     事件
     * @param extraInfo 参数
     */
    public static void onClick(String page, String event, HashMap<String, String> extraInfo) {
        Log.d("Tracker", "insert page: " + page + ", event: " + event + ", action: click");
        // extraInfo goes to extendInfo as given; no key is added to it.
        DataTracker.newEvent().page(page).event(event).action("click").extendInfo(extraInfo).track();
    }

    /**
     * 数据打点
     *
     * @param page  当前页面
     * @param event 事件
     */
    public static void onShow(String page, String event) {
        Log.d("Tracker", "insert page: " + page + ", event: " + event + ", action: show");
        // Same as onClick, but the action is "show".
        DataTracker.newEvent().page(page).event(event).action("show").track();
    }

    /**
     * 数据打点
     *
     * @param extraInfo 参数
     */
    public static void onShow(String page, String event, HashMap<String, String> extraInfo) {
        Log.d("Tracker", "insert page: " + page + ", event: " + event + ", action: show");
        DataTracker.newEvent().page(page).event(event).action("show").extendInfo(extraInfo).track();
    }

    /**
     * 数据打点
     *
     * @param event  按钮名字
     * @param action 行为
     */
    public static void onEvent(String page, String event, String action) {
        Log.d("Tracker", "insert page: " + page + ", event: " + event + ", action: " + action);
        // action is passed through as given, so onClick and onShow equal this call with "click" or
        // "show".
        DataTracker.newEvent().page(page).event(event).action(action).track();
    }

    /**
     * 数据打点
     *
     * @param event     按钮名字
     * @param action    行为
     * @param extraInfo 参数
     */
    public static void onEvent(String page, String event, String action, HashMap<String, String> extraInfo) {
        Log.d("Tracker", "insert page: " + page + ", event: " + event + ", action: " + action);
        DataTracker.newEvent().page(page).event(event).action(action).extendInfo(extraInfo).track();
    }
}
