package com.norvarel.open.framework.calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;

import com.fenlano.qhy.R;
import com.fenlano.qhy.backend.HomeApi;
import com.norvarel.open.framework.common.ui.AdDialog;
import com.norvarel.open.framework.common.ui.CalendarOpenDialog;
import com.norvarel.open.framework.main.MainScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A punch with calendarFlag 1 puts the reminder of the next punch into the device's calendar: the
 * first time after the calendar prompt and its permission, later by updating the same event.
 */
public class CalendarRuleManagerTest extends MainScreenTestBase {

    /** The device's calendar app, on an in-memory database. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * Exposed so the checks can query the stored rows directly, bypassing the provider.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // Passing null creates an in-memory database, which is discarded with the provider.
            db = SQLiteDatabase.create(null);
            // All three tables get the same wide set of columns, so any column the app writes to
            // any of them is accepted.
            for (String table : new String[]{"calendars", "events", "reminders"}) {
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, name TEXT, account_name TEXT,"
                        + " account_type TEXT, calendar_displayName TEXT, ownerAccount TEXT, visible INT, sync_events INT,"
                        + " calendar_color INT, calendar_access_level INT, calendar_timezone TEXT, calendar_id INT,"
                        + " title TEXT, description TEXT, dtstart INT, dtend INT, hasAlarm INT, eventTimezone TEXT,"
                        + " event_id INT, minutes INT, method INT)");
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the URI with the new row id appended, so the app can read the event id from
            // it and link reminders to that event.
            return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Ignores the given selection and updates only the row whose id ends the URI, so an
            // update must address one row by its URI.
            return db.update(uri.getPathSegments().get(0), values, "_id=?", new String[]{uri.getLastPathSegment()});
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes nothing and reports 0 rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /**
     * Joins each reminder to its event and that event's calendar. Each row comes out as
     * title|description|minutes, so an event without a reminder or a stored calendar is not
     * listed.
     */
    private String[] events(DeviceCalendar calendar) {
        try (Cursor cursor = calendar.db.rawQuery("SELECT e.title, e.description, r.minutes FROM events e"
                + " JOIN reminders r ON r.event_id = e._id JOIN calendars c ON c._id = e.calendar_id", null)) {
            // The array is sized from the row count and filled at each row's cursor position.
            String[] rows = new String[cursor.getCount()];
            while (cursor.moveToNext()) {
                rows[cursor.getPosition()] = cursor.getString(0) + "|" + cursor.getString(1) + "|" + cursor.getInt(2);
            }
            return rows;
        }
    }

    /**
     * Waits for the ready button, punches, then waits for the ad dialog. It advances 4 and closes
     * the dialog.
     */
    private void punch() {
        waitFor(() -> homeView(R.id.tv_ready).getVisibility() == View.VISIBLE);
        homeView(R.id.tv_ready).performClick();
        waitFor(() -> shown(AdDialog.class) != null);
        advance(4);
        shown(AdDialog.class).findViewById(R.id.iv_close).performClick();
    }

    @Test
    public void punchAddsTheReminderOnceAndUpdatesItNextTime() {
        DeviceCalendar calendar = Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        // A punch interval of 0 lets the second punch follow right away.
        HomeApi.configure(backend, "punchInterval", 0);
        signIn();
        start();
        punch();
        waitFor(() -> shown(CalendarOpenDialog.class) != null);
        shown(CalendarOpenDialog.class).findViewById(R.id.tv_open).performClick();
        // The prompt's open button asks for both calendar permissions at once.
        assertArrayEquals(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Permissions are granted in the shadow before the result is delivered. Empty arrays are
        // passed under request code 5, so the app must check the granted state itself.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        activity.onRequestPermissionsResult(5, new String[0], new int[0]);
        waitFor(() -> events(calendar).length == 1);
        // One event whose description carries the count of 1, with a reminder of 5 minutes.
        assertEquals("护眼宝打卡领金币|今日已打卡1次，打卡时间到了|5", events(calendar)[0]);

        punch();
        // The second punch rewrites the description with count 2, and the next line proves it is
        // still a single event.
        waitFor(() -> events(calendar)[0].contains("已打卡2次"));
        assertEquals(1, events(calendar).length);
    }
}
