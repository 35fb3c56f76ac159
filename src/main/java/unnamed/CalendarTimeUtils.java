package unnamed;

import java.util.Calendar;

/** Days and times of the calendar. */
public class CalendarTimeUtils {
    /** Dates of the calendar's days. */
    public static class DateConverter {
        /** Whether the device lacks the Chinese calendar (android.icu, API 24) that lunar dates are converted with. */
        public static boolean isLunarUnsupported() {
            return android.os.Build.VERSION.SDK_INT < 24;
        }

        /** The start (local midnight, in milliseconds) of the day given by year, month (0 to 11) and day. */
        /** The day number (days since 1 January 1970) of today. */
        public static int getTodayDayPos() {
            return dayPosOf(System.currentTimeMillis());
        }

        public static int todayPos() {
            return getTodayDayPos();
        }

        /** The start (local midnight, in milliseconds) of a day number. */
        public static long getDayStartMillis(int dayPos) {
            return offsetMillis(dayPos);
        }

        public static long dayPosToTime(int dayPos) {
            return offsetMillis(dayPos);
        }

        /** The day number of a time (milliseconds). */
        public static int getDayPos(long millis) {
            return dayPosOf(millis);
        }

        public static int timeToDayPos(long millis) {
            return dayPosOf(millis);
        }

        public static int toDayPos(long millis) {
            return dayPosOf(millis);
        }

        /** The start of the day a time (milliseconds) falls on. */
        public static long toDayMillis(long millis) {
            return offsetMillis(dayPosOf(millis));
        }

        public static long getMillisPerDay() {
            return 86400000L;
        }

        public static long getDayMillis() {
            return getMillisPerDay();
        }

        public static int today() {
            return getTodayDayPos();
        }

        /** The date of a day number. */
        public static Day convert(int dayPos) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(offsetMillis(dayPos));
            return new Day(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }

        /** The month of a day number, as the month grid names it ("2026-3"). */
        public static String formatMonth(int dayPos) {
            return DateUtils.format("yyyy-M", offsetMillis(dayPos));
        }

        /** The date of a time (milliseconds), as a title shows it. */
        public static String formatDate(long millis) {
            return DateUtils.format("yyyy-MM-dd EEE", millis);
        }

        /** A time range (milliseconds): its times on one day, with the end's date when it ends on another; dates only for a whole day. */
        public static String formatTimeRange(long startMillis, long endMillis, boolean wholeDay) {
            if (wholeDay) {
                String start = DateUtils.format("yyyy-MM-dd", startMillis);
                String end = DateUtils.format("yyyy-MM-dd", endMillis > startMillis ? endMillis - 1L : endMillis);
                return start.equals(end) ? start : start + " - " + end;
            }
            String end = DateUtils.isSameDay(startMillis, endMillis) ? DateUtils.format("HH:mm", endMillis)
                    : DateUtils.format("MM-dd HH:mm", endMillis);
            return DateUtils.format("MM-dd HH:mm", startMillis) + " - " + end;
        }

        public static long toEpochMillis(int year, int month, int day) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, month, day);
            return c.getTimeInMillis();
        }
    }

    /** The converter, for callers that reach its day arithmetic through an instance. */
    public static final CalendarTimeUtils instance = new CalendarTimeUtils();
    /** The name the enterprise module's API reads these through. */
    public static final CalendarTimeUtils Companion = instance;

    private static String format(String pattern, long millis) {
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).format(new java.util.Date(millis));
    }

    /** A meeting's times (ms) in a picker's row. */
    public String getMeetingSelectListFormatTime(long startMillis, long endMillis) {
        return formatTimeRange(startMillis, endMillis, false);
    }

    /** The end (ms): its time on the start's day, else its date and time. */
    public String getEndTimeHourMin(long startMillis, long endMillis) {
        boolean sameDay = format("yyyyMMdd", startMillis).equals(format("yyyyMMdd", endMillis));
        return format(sameDay ? "HH:mm" : "MM-dd HH:mm", endMillis);
    }

    public String getCurrentDayOfMonth() {
        return String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** Today's day position. */
    public int now() {
        return DateConverter.todayPos();
    }

    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** The last day of a repeat (ms), as month and day. */
    public String getUntilMonthDayString(long millis) {
        return format("MM-dd", millis);
    }

    /** The start's day (ms) relative to today ("Today", "Tomorrow", "In 3 days" ...). */
    public String getDayPreAfterDesc(long startMillis) {
        return android.text.format.DateUtils.getRelativeTimeSpanString(toDayMillis(startMillis),
                toDayMillis(System.currentTimeMillis()), android.text.format.DateUtils.DAY_IN_MILLIS).toString();
    }

    private static long toDayMillis(long millis) {
        return DateConverter.getDayStartMillis(DateConverter.getDayPos(millis));
    }

    public String getFormatTime(long startMillis, long endMillis, boolean isWholeDay) {
        return formatTimeRange(startMillis, endMillis, isWholeDay);
    }

    /** The times (ms) without the start's month and day. */
    public String getFormatTimeNoStartMonthDay(long startMillis, long endMillis) {
        return format("HH:mm", startMillis) + " - " + getEndTimeHourMin(startMillis, endMillis);
    }

    /** An appointment's time (seconds): date and time in the device's short form. */
    public String getAppointmentTimeInfo(long timeSeconds) {
        return java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.SHORT, java.text.DateFormat.SHORT)
                .format(new java.util.Date(timeSeconds * 1000L));
    }

    /** The start (milliseconds) of the first day of the month offsetMonths months after year/month (0 to 11). */
    public long toMillis(int year, int month, int offsetMonths) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        c.add(Calendar.MONTH, offsetMonths);
        return c.getTimeInMillis();
    }

    public long dayToMillis(int dayPos) {
        return offsetMillis(dayPos);
    }

    public long millisToDay(long millis) {
        return dayPosOf(millis);
    }

    public long toDayIndex(long millis) {
        return dayPosOf(millis);
    }

    public long toDayIndex(java.util.Date date) {
        return dayPosOf(date.getTime());
    }

    /** The day number of the first day of this week, the week starting on the calendar setting's weekStart (0: Sunday). */
    public int firstDayOfWeek() {
        int today = DateConverter.getTodayDayPos();
        int weekday = Math.floorMod(today + 4, 7);
        return today - Math.floorMod(weekday - CalendarHelper.getGlobalCalendarSetting().weekStart, 7);
    }

    /** Now moved by a number of days, in milliseconds. */
    public long shiftMillis(int days) {
        return System.currentTimeMillis() + days * 86400000L;
    }

    public CalendarDay toCalendarDay(int dayPos) {
        return new CalendarDay(dayPos);
    }

    /** The start (local midnight, in milliseconds) of a calendar day given as its number of days since 1 January 1970. */
    public static long offsetMillis(int dayPos) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(1970, Calendar.JANUARY, 1);
        c.add(Calendar.DAY_OF_MONTH, dayPos);
        return c.getTimeInMillis();
    }

    public static long getDayStartTime(int dayPos) {
        return offsetMillis(dayPos);
    }

    /** The number (days since 1 January 1970) of the local day a time (milliseconds) falls on. */
    public static int dayPosOf(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        Calendar epoch = Calendar.getInstance();
        epoch.clear();
        epoch.set(1970, Calendar.JANUARY, 1);
        return (int) Math.round((c.getTimeInMillis() - epoch.getTimeInMillis()) / 86400000.0);
    }

    /** A date: its year, month (0 to 11) and day of the month. */
    public static class Day {
        public final int year;
        public final int month;
        public final int day;

        public Day(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public String dayText() {
            return String.valueOf(day);
        }
    }

    /**
     * An event's time: its date, or dates, when it lasts all day; else the start's date and time and the end's time,
     * with the end's date too when it ends on another day.
     */
    public static String formatTimeRange(long startMillis, long endMillis, boolean isAllDay) {
        java.text.DateFormat date = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM);
        java.text.DateFormat time = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT);
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startMillis);
        Calendar end = Calendar.getInstance();
        // An all-day event's end is the next midnight: its last day is the one before.
        end.setTimeInMillis(isAllDay && endMillis > startMillis ? endMillis - 1L : endMillis);
        boolean sameDay = start.get(Calendar.YEAR) == end.get(Calendar.YEAR)
                && start.get(Calendar.DAY_OF_YEAR) == end.get(Calendar.DAY_OF_YEAR);
        if (isAllDay) {
            return sameDay ? date.format(start.getTime()) : date.format(start.getTime()) + " - " + date.format(end.getTime());
        }
        String from = date.format(start.getTime()) + " " + time.format(start.getTime());
        return from + " - " + (sameDay ? "" : date.format(end.getTime()) + " ") + time.format(end.getTime());
    }
}
