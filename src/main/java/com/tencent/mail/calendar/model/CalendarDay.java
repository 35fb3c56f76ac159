/*
 * Holds a year, a 1-based month and a day that are compared by value. It can turn them into a
 * local-midnight timestamp or check them against today in the default time zone.
 */
package com.tencent.mail.calendar.model;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * One day cell of a month grid.
 */
public class CalendarDay {
    private final int year;
    /** 1-based month. */
    private final int month;
    private final int day;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** Local midnight of this day in milliseconds. */
    public long getTimeInMillis() {
        // GregorianCalendar months are 0-based, hence month - 1. Out-of-range days roll over, so
        // day 0 gives the last day of the previous month.
        return new GregorianCalendar(year, month - 1, day).getTimeInMillis();
    }

    public boolean isToday() {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so 1 is added before comparing with the 1-based month.
        return now.get(Calendar.YEAR) == year && now.get(Calendar.MONTH) + 1 == month
                && now.get(Calendar.DAY_OF_MONTH) == day;
    }

    public boolean isSameDay(int y, int m, int d) {
        return year == y && month == m && day == d;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay other = (CalendarDay) o;
        return other.year == year && other.month == month && other.day == day;
    }

    @Override
    public int hashCode() {
        // Equal days give equal hashes, as equals requires. For example, year 1, month 2, day 3
        // gives (13+2)×32+3 = 483. Days below 32 keep the days of one month distinct.
        return (year * 13 + month) * 32 + day;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
