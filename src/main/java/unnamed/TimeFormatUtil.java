package unnamed;

import android.text.format.Time;

import com.tencent.wework.common.utils.WwUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times (milliseconds unless named seconds) as text for lists and details, and day/month boundaries, in the
 * device's time zone.
 */
public final class TimeFormatUtil {
    public static final long DAY_MILLIS = 86400000L;

    private TimeFormatUtil() {
    }

    // ---------------------------------------------------------------- now and conversions

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** The current time as the server would give it (this device's clock). */
    public static long getServerTimeMillis() {
        return System.currentTimeMillis();
    }

    /** A token that differs from call to call: the current time in milliseconds, as text. */
    public static String currentTimeToken() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** The start (00:00) of today. */
    public static long now() {
        return getTodayStartMillis();
    }

    public static long getTodayStartMillis() {
        return startOfDay(System.currentTimeMillis());
    }

    public static long getTodayBeginTime() {
        return getTodayStartMillis();
    }

    public static long getTodayStartTime() {
        return getTodayStartMillis();
    }

    /** Seconds (as the engine gives times) in milliseconds. */
    public static long toMillis(long seconds) {
        return seconds * 1000L;
    }

    public static long toTimeStamp(long seconds) {
        return toMillis(seconds);
    }

    public static long convertTime(long seconds) {
        return toMillis(seconds);
    }

    // ---------------------------------------------------------------- days

    /** The start (00:00) of the day holding the time. */
    public static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Whole days from the first time's day to the second's (negative when the second is earlier). */
    private static long dayDiff(long from, long to) {
        return Math.round((startOfDay(to) - startOfDay(from)) / (double) DAY_MILLIS);
    }

    public static boolean isSameDay(long first, long second) {
        return dayDiff(first, second) == 0;
    }

    public static boolean isSameDay(Time first, Time second) {
        return first != null && second != null && isSameDay(first.toMillis(true), second.toMillis(true));
    }

    public static boolean isToday(long millis) {
        return isSameDay(System.currentTimeMillis(), millis);
    }

    public static boolean isYesterday(long millis) {
        return dayDiff(System.currentTimeMillis(), millis) == -1;
    }

    /** The item's day is the base's day. */
    public static boolean isToday(Time base, Time item) {
        return isSameDay(base, item);
    }

    public static boolean isTomorrow(Time base, Time item) {
        return base != null && item != null && dayDiff(base.toMillis(true), item.toMillis(true)) == 1;
    }

    public static boolean isDayAfterTomorrow(Time base, Time item) {
        return base != null && item != null && dayDiff(base.toMillis(true), item.toMillis(true)) == 2;
    }

    /** Whether the date (1-based month) is today. */
    public static boolean isToday(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month && c.get(Calendar.DAY_OF_MONTH) == day;
    }

    private static int year(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.YEAR);
    }

    public static boolean isSameYear(long first, long second) {
        return year(first) == year(second);
    }

    public static boolean isSameYear(Time first, Time second) {
        return first != null && second != null && first.year == second.year;
    }

    public static boolean isThisYear(long millis) {
        return isSameYear(System.currentTimeMillis(), millis);
    }

    public static boolean isCurrentYear(long millis) {
        return isThisYear(millis);
    }

    // ---------------------------------------------------------------- months (1-based)

    /** {year, month} of the month after. */
    public static int[] getNextMonth(int year, int month) {
        return month >= 12 ? new int[]{year + 1, 1} : new int[]{year, month + 1};
    }

    public static int[] getPrevMonth(int year, int month) {
        return month <= 1 ? new int[]{year - 1, 12} : new int[]{year, month - 1};
    }

    public static int[] getPreviousMonth(int year, int month) {
        return getPrevMonth(year, month);
    }

    /** {first millisecond, last millisecond} of the month. */
    public static long[] getMonthTimeSpan(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        long start = c.getTimeInMillis();
        c.add(Calendar.MONTH, 1);
        return new long[]{start, c.getTimeInMillis() - 1};
    }

    /** {first millisecond, last millisecond} of the day. */
    public static long[] getDayTimeSpan(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        long start = c.getTimeInMillis();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return new long[]{start, c.getTimeInMillis() - 1};
    }

    // ---------------------------------------------------------------- text

    public static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** "yyyy-MM-dd HH:mm:ss", for logs. */
    public static String format(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    public static String formatDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** The day only: "MM-dd" this year, "yyyy-MM-dd" other years. */
    public static String getFormatedOnlyDay(long millis) {
        return format(isThisYear(millis) ? "MM-dd" : "yyyy-MM-dd", millis);
    }

    public static String formatTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** The time of day alone ("HH:mm") when timeOnly; else a list time: today's as "HH:mm", other days as their date (getFormatedOnlyDay). */
    public static String formatTime(long millis, boolean timeOnly) {
        return timeOnly ? format("HH:mm", millis) : formatTime(millis, false, false);
    }

    /** A list time, always with the year when fullDate, and " HH:mm" after the date when showTime. */
    public static String formatTime(long millis, boolean fullDate, boolean showTime) {
        return formatTime(millis, fullDate, showTime, false, false);
    }

    /**
     * The general form: the date ("yyyy-MM-dd" when fullDate, else as getFormatedOnlyDay, none for today unless
     * fullDate), or with dayWords the words Today/Yesterday/Tomorrow for those days; then the time ("HH:mm",
     * "HH:mm:ss" with seconds) when showTime (always for today without a date).
     */
    public static String formatTime(long millis, boolean fullDate, boolean showTime, boolean dayWords, boolean seconds) {
        String time = format(seconds ? "HH:mm:ss" : "HH:mm", millis);
        long diff = dayDiff(System.currentTimeMillis(), millis);
        String date;
        if (dayWords && diff >= -1 && diff <= 1) {
            date = WwUtil.getStringRes(diff == 0 ? com.tencent.wework.R.string.base_time_today
                    : diff < 0 ? com.tencent.wework.R.string.base_time_yesterday : com.tencent.wework.R.string.base_time_tomorrow);
        } else if (fullDate) {
            date = formatDate(millis);
        } else if (diff == 0) {
            return time;
        } else {
            date = getFormatedOnlyDay(millis);
        }
        return showTime ? date + " " + time : date;
    }

    public static String formatTimestamp(long millis, boolean fullDate, boolean showTime) {
        return formatTime(millis, fullDate, showTime);
    }

    public static String formatTimestamp(long millis, boolean fullDate, boolean showTime, boolean dayWords, boolean seconds) {
        return formatTime(millis, fullDate, showTime, dayWords, seconds);
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String formatDateTime(long millis) {
        return formatTime(millis);
    }

    /** The date and time; the year only when fullDate or another year. */
    public static String formatDateTime(long millis, boolean fullDate) {
        return format(fullDate || !isThisYear(millis) ? "yyyy-MM-dd HH:mm" : "MM-dd HH:mm", millis);
    }

    public static String formatDetailTimeCompat(Time time, boolean fullDate) {
        return time == null ? "" : formatDateTime(time.toMillis(true), fullDate);
    }

    /** A duration in seconds as h:mm:ss, or m:ss under an hour (65 gives "1:05"). */
    public static String formatSeconds(int seconds) {
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = s % 3600 / 60;
        int sec = s % 60;
        return h > 0 ? String.format(java.util.Locale.ROOT, "%d:%02d:%02d", h, m, sec)
                : String.format(java.util.Locale.ROOT, "%d:%02d", m, sec);
    }
}
