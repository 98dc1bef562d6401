/*
 * Fetches a calendar event from the server's getCalendarRule endpoint and writes it to the device
 * calendar through CalendarProviderManager. If the app's calendar account has no events, it adds
 * the event; otherwise it overwrites the first existing one. Request errors and cancellations are
 * ignored, and the result of the save is not used. The single instance comes from a holder class.
 */
package com.norvarel.open.framework.calendar;

import android.content.Context;

import com.norvarel.open.framework.common.constant.WebUrls;
import com.norvarel.open.framework.common.utils.http.RZoneHttpClient;
import com.norvarel.open.framework.common.utils.http.request.ApiCallback;
import com.norvarel.open.framework.common.utils.http.request.RZoneApiException;
import com.kyle.calendarprovider.calendar.CalendarEvent;
import com.kyle.calendarprovider.calendar.CalendarProviderManager;

import java.util.List;

public class CalendarRuleManager {

    /**
     * INSTANCE is created when InstanceHolder is first used.
     */
    public static CalendarRuleManager getInstance(){
        return CalendarRuleManager.InstanceHolder.INSTANCE;
    }

    public void fetchCalendarRules(final Context context){
        RZoneHttpClient.post(context, WebUrls.quhuyanUrl("/app/getCalendarRule"), new ApiCallback<CalendarEvent>() {
            @Override
            public void onSuccess(CalendarEvent data) {
                // 添加提醒事件到日历
                saveEvent(context, data);
            }
            @Override
            public void onError(RZoneApiException e) {
            }
            @Override
            public void onCancel() {
            }
        }, CalendarEvent.class);

    }



    /**
     * Returns true when the write reports success by the library's codes: 0 from addCalendarEvent,
     * 1 from updateCalendarEvent. A null query result is handled like an empty list. Example: with
     * one existing event of id 7, that event is updated in place, so repeated fetches keep a
     * single event.
     */
    private boolean saveEvent(Context context, CalendarEvent calendarEvent) {
        List<CalendarEvent> events = CalendarProviderManager.queryAccountEvent(context,
                CalendarProviderManager.obtainCalendarAccountID(context));
        if (events != null) {
            if (events.size() == 0) {
                if (CalendarProviderManager.addCalendarEvent(context, calendarEvent) == 0) {
                    return true;
                }
            } else {
                if (CalendarProviderManager.updateCalendarEvent(context, events.get(0).getId(), calendarEvent) == 1) {
                    return true;
                }
            }
        } else {
            if (CalendarProviderManager.addCalendarEvent(context, calendarEvent) == 0) {
                return true;
            }
        }
        return false;
    }


    public static class InstanceHolder{
        public static CalendarRuleManager INSTANCE = new CalendarRuleManager();
    }
}
