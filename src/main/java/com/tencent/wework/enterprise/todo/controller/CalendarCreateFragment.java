package com.tencent.wework.enterprise.todo.controller;

import unnamed.CalendarBook;

/** The event-creation page's codes that other calendar screens read. */
public final class CalendarCreateFragment {
    private CalendarCreateFragment() {
    }

    public static final class Companion {
        /** The calendar type of an event of the phone's own calendar. */
        public static final int systemCalendarType = CalendarBook.ResultType.systemType();
    }
}
