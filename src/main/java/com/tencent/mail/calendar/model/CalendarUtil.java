package com.tencent.mail.calendar.model;

import java.util.Calendar;

/** Calendar arithmetic of the calendar views. */
public final class CalendarUtil {
    private CalendarUtil() {
    }

    /** Whole months from the month of from to the month of to (negative when to is earlier). */
    public static int getMonthsBetween(Calendar from, Calendar to) {
        return (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
    }

    /** Whole months from the month of from back to the month of to (as getMonthsBetween). */
    public static int getMonthDiff(Calendar from, Calendar to) {
        return getMonthsBetween(from, to);
    }
}
