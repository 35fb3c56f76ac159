package unnamed;

import android.text.format.Time;

/** Date and time texts of the calendar screens (the general forms are TimeFormatUtil's). */
public class DateConverter {
    /** See TimeFormatUtil.formatTime(long, boolean, boolean, boolean, boolean). */
    public static String formatTime(long millis, boolean fullDate, boolean showTime, boolean dayWords, boolean seconds) {
        return TimeFormatUtil.formatTime(millis, fullDate, showTime, dayWords, seconds);
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(long millis) {
        return TimeFormatUtil.formatDate(millis);
    }

    public static boolean isSameDay(Time first, Time second) {
        return TimeFormatUtil.isSameDay(first, second);
    }

    /** The holiday label of the day (key yyyyMMdd) that the corp's calendar keeps (setting "calendar.vacation.<key>"); "" when none. */
    public static String getVacationText(int dayKey) {
        return stubs.engine.EngineStore.get().getSetting("calendar.vacation." + dayKey, "");
    }

    /** The day number (days since 1 January 1970) of today. */
    public static int getTodayIndex() {
        return CalendarTimeUtils.DateConverter.getTodayDayPos();
    }

    /** The year and month (0 to 11, as Calendar counts them) of a day number, with its day's text. */
    public static DateInfo getDateInfo(int dayPos) {
        CalendarTimeUtils.Day day = CalendarTimeUtils.DateConverter.convert(dayPos);
        return new DateInfo(day.dayText(), "", "", false, day.day == 1 ? 1 : 0, day.year, day.month);
    }

    /** The start (local midnight, in milliseconds) of a day number. */
    public static long dayStartMillis(int dayPos) {
        return CalendarTimeUtils.DateConverter.getDayStartMillis(dayPos);
    }

    public static int todayPosition() {
        return getTodayIndex();
    }

    public static long millisPerDay() {
        return CalendarTimeUtils.DateConverter.getMillisPerDay();
    }

    /** A day's title in the timeline: "M-d". */
    public static String formatDayTitle(int dayPos) {
        CalendarTimeUtils.Day day = CalendarTimeUtils.DateConverter.convert(dayPos);
        return (day.month + 1) + "-" + day.day;
    }
}
