package com.kyle.calendarprovider.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Stand-in for the calendar provider library (not served by any registry): the app's events in
 * Android's calendar (CalendarContract), kept in a local calendar account of the app's own. Calls
 * need the calendar permissions; without them, or without a calendar on the device, queries give
 * null and changes fail.
 */
public class CalendarProviderManager {

    private static String accountName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The app's calendar, made on first use; -1 when there is none and none can be made. */
    public static long obtainCalendarAccountID(Context context) {
        ContentResolver resolver = context.getContentResolver();
        String name = accountName(context);
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + "=? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
                new String[]{name, CalendarContract.ACCOUNT_TYPE_LOCAL}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Calendars.NAME, name);
            values.put(CalendarContract.Calendars.ACCOUNT_NAME, name);
            values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
            values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
            values.put(CalendarContract.Calendars.OWNER_ACCOUNT, name);
            values.put(CalendarContract.Calendars.VISIBLE, 1);
            values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
            values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.rgb(8, 201, 158));
            values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
            values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
            // A local calendar is made as its own sync adapter.
            Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, name)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                    .build();
            Uri made = resolver.insert(uri, values);
            return made == null ? -1 : ContentUris.parseId(made);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The events of the calendar calId, or null when the calendar can't be read. */
    public static List<CalendarEvent> queryAccountEvent(Context context, long calId) {
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.CALENDAR_ID + "=?", new String[]{String.valueOf(calId)}, null)) {
            if (cursor == null) {
                return null;
            }
            List<CalendarEvent> events = new ArrayList<>();
            while (cursor.moveToNext()) {
                events.add(new CalendarEvent().withId(cursor.getLong(0)));
            }
            return events;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Adds the event and its reminder to the app's calendar: 0 on success, -1 otherwise. */
    public static int addCalendarEvent(Context context, CalendarEvent event) {
        long calId = obtainCalendarAccountID(context);
        if (calId < 0) {
            return -1;
        }
        try {
            ContentValues values = eventValues(event);
            values.put(CalendarContract.Events.CALENDAR_ID, calId);
            Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
            if (uri == null) {
                return -1;
            }
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(uri));
            reminder.put(CalendarContract.Reminders.MINUTES, event.getAdvanceTime());
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            return context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder) == null ? -1 : 0;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Overwrites the event eventId with the given one: the number of events changed. */
    public static int updateCalendarEvent(Context context, long eventId, CalendarEvent event) {
        try {
            return context.getContentResolver().update(
                    ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId),
                    eventValues(event), null, null);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static ContentValues eventValues(CalendarEvent event) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.TITLE, event.getTitle());
        values.put(CalendarContract.Events.DESCRIPTION, event.getDescription());
        values.put(CalendarContract.Events.DTSTART, event.getStart());
        values.put(CalendarContract.Events.DTEND, event.getEnd());
        values.put(CalendarContract.Events.HAS_ALARM, 1);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        return values;
    }
}
