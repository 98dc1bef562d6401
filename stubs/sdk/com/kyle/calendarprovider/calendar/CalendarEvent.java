package com.kyle.calendarprovider.calendar;

/**
 * Stand-in for the calendar provider library's event (the library is not served by any registry):
 * one event of the system calendar, as the app's backend describes it (times in ms, a reminder
 * advanceTime minutes before the start).
 */
public class CalendarEvent {
    private long id;
    private String title;
    private String description;
    private long start;
    private long end;
    private int advanceTime;

    public long getId() {
        return id;
    }

    String getTitle() {
        return title;
    }

    String getDescription() {
        return description;
    }

    long getStart() {
        return start;
    }

    long getEnd() {
        return end;
    }

    int getAdvanceTime() {
        return advanceTime;
    }

    CalendarEvent withId(long id) {
        this.id = id;
        return this;
    }
}
