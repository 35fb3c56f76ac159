package com.tencent.qqmail.calendar.data;

/**
 * One day of the mail calendar's month grid: its date (day of week 0 Sunday to 6 Saturday), whether it lies in the
 * month shown, its lunar text (and whether that is a lunar month's first day) and its holiday, if any.
 */
public class CalendarDayData {
    /** A public holiday or a worked day in its place, with the short tag the grid shows. */
    public static class Holiday {
        private final boolean holiday;
        private final String holidayTag;

        public Holiday(boolean holiday, String holidayTag) {
            this.holiday = holiday;
            this.holidayTag = holidayTag;
        }

        public boolean isHoliday() {
            return holiday;
        }

        public String getHolidayTag() {
            return holidayTag;
        }
    }

    private final int day;
    private final int dayOfWeek;
    private final boolean inCurrentMonth;
    private final String calendarDetailInfo;
    private final boolean lunarFirstDayOfMonth;
    private final Holiday holidayCalendar;

    public CalendarDayData(int day, int dayOfWeek, boolean inCurrentMonth, String calendarDetailInfo,
            boolean lunarFirstDayOfMonth, Holiday holidayCalendar) {
        this.day = day;
        this.dayOfWeek = dayOfWeek;
        this.inCurrentMonth = inCurrentMonth;
        this.calendarDetailInfo = calendarDetailInfo;
        this.lunarFirstDayOfMonth = lunarFirstDayOfMonth;
        this.holidayCalendar = holidayCalendar;
    }

    public int getDay() {
        return day;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public boolean isInCurrentMonth() {
        return inCurrentMonth;
    }

    public String getCalendarDetailInfo() {
        return calendarDetailInfo;
    }

    public boolean isLunarFirstDayOfMonth() {
        return lunarFirstDayOfMonth;
    }

    public Holiday getHolidayCalendar() {
        return holidayCalendar;
    }
}
