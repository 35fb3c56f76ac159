package com.tencent.qqmail.calendar.data;

import android.database.CursorWrapper;

import unnamed.CalendarSQLiteHelper;

/** The stored events whose subject, place or text hold the keyword, earliest first; each row reads as a QMSchedule. */
public class ScheduleSearchCursor extends CursorWrapper {

    public ScheduleSearchCursor(CalendarSQLiteHelper database, String keyword) {
        super(database.searchEvents(database.getReadableDatabase(), keyword));
    }
}
