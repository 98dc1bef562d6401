package com.kyle.calendarprovider.calendar;

/**
 * Stand-in for the calendar provider library's event (the library is not served by any registry):
 * one event of the system calendar, as the app's backend describes it (times in ms, a reminder
 * advanceTime minutes before the start, an optional RFC 5545 repeat rule).
 */
public class CalendarEvent {
    private long id;
    private String title;
    private String description;
    private long start;
    private long end;
    private int advanceTime;
    private String rRule;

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

    String getRRule() {
        return rRule;
    }

    CalendarEvent withId(long id) {
        this.id = id;
        return this;
    }
}
