package com.tencent.mail.calendar.model;

/**
 * Marks of one month of a calendar grid: one status per day, dayStatus[0] being the 1st.
 */
public class MonthStatus {
    public enum Status {
        NONE,
        OK,
        EXCEPTION
    }

    public final int year;
    /** 1-based month. */
    public final int month;
    public final Status[] dayStatus = new Status[31];
    /** The same array as dayStatus, under the name some screens use. */
    public final Status[] days = dayStatus;

    public MonthStatus(int year, int month) {
        this.year = year;
        this.month = month;
        for (int i = 0; i < dayStatus.length; i++) {
            dayStatus[i] = Status.NONE;
        }
    }

    /** Status of a 1-based day of the month; NONE outside 1..31. */
    public Status getStatus(int day) {
        if (day < 1 || day > dayStatus.length || dayStatus[day - 1] == null) {
            return Status.NONE;
        }
        return dayStatus[day - 1];
    }
}
