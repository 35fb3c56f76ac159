package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text; calendar fields of times.
 * Dates as text, and calendar fields of times.
 */
public final class DateUtils {
    private DateUtils() {
    }

    /** "yyyy-MM-dd HH:mm:ss" of a time (ms). */
    public static String formatTimestamp(long timeMillis) {
        return format("yyyy-MM-dd HH:mm:ss", timeMillis);
    }

    /** The time (ms) in the SimpleDateFormat pattern, in the device's time zone. */
    public static String formatNow(String pattern) {
        return format(pattern, System.currentTimeMillis());
    }

    public static String format(String pattern, long timeMillis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /** {year, 1-based month, day of month} of a time in milliseconds, in the local time zone. */
    /**
     * At a time (milliseconds): [0] the shift that shows a UTC time of day as the same wall-clock time here (minus
     * the zone's offset), [1] the zone's offset from UTC; both in milliseconds.
     */
    public static long[] getZoneOffsets(long timeMillis) {
        long offset = java.util.TimeZone.getDefault().getOffset(timeMillis);
        return new long[]{-offset, offset};
    }

    public static int[] getYearMonthDay(long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        return new int[]{cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)};
    }

    /** The date of a time in milliseconds, as yyyy-MM-dd. */
    public static String formatDate(long timeMillis) {
        return format("yyyy-MM-dd", timeMillis);
    }

    /** A duration in seconds as "m:ss", or "h:mm:ss" from an hour on. */
    public static String formatDuration(int seconds) {
        int s = Math.max(0, seconds);
        int hours = s / 3600;
        int minutes = s % 3600 / 60;
        return hours > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, s % 60)
                : String.format(Locale.ROOT, "%d:%02d", minutes, s % 60);
    }

    /** Midnight (local) of the day, month 1-based, in milliseconds. */
    public static long getTimestamp(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, day);
        return cal.getTimeInMillis();
    }

    /** Whether two times (ms) fall on one local day. */
    public static boolean isSameDay(long timeMillis1, long timeMillis2) {
        int[] a = getYearMonthDay(timeMillis1);
        int[] b = getYearMonthDay(timeMillis2);
        return a[0] == b[0] && a[1] == b[1] && a[2] == b[2];
    }

    public static String timestamp2string(String pattern, long timeMillis) {
        return format(pattern, timeMillis);
    }

    /** The date and time of a time in milliseconds, as yyyy-MM-dd HH:mm. */
    public static String formatDateTime(long timeMillis) {
        return format("yyyy-MM-dd HH:mm", timeMillis);
    }

    /** Splits seconds into hours, minutes and the seconds left over. */
    public static void splitSeconds(int seconds, java.util.concurrent.atomic.AtomicInteger hours,
            java.util.concurrent.atomic.AtomicInteger minutes, java.util.concurrent.atomic.AtomicInteger remainingSeconds) {
        com.tencent.wework.common.utils.StringUtil.splitSeconds(seconds, hours, minutes, remainingSeconds);
    }

    /** {year, 1-based month, day of month} of a time in milliseconds (local time zone). */
    public static int[] getDateParts(long timeMillis) {
        return getYearMonthDay(timeMillis);
    }

    /** The weekday's name of a time (milliseconds). */
    public static String formatDay(long millis) {
        return new java.text.SimpleDateFormat("EEEE", java.util.Locale.getDefault()).format(new java.util.Date(millis));
    }

    /** The hour and minute ("HH:mm") of a time in milliseconds. */
    public static String formatTime(long timeMillis) {
        return format("HH:mm", timeMillis);
    }

    /** The local day of the time (ms): its start, and its last millisecond. */
    public static long[] getDayRange(long timeMillis) {
        int[] d = getYearMonthDay(timeMillis);
        long start = getTimestamp(d[0], d[1], d[2]);
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(start);
        next.add(Calendar.DAY_OF_MONTH, 1);
        return new long[]{start, next.getTimeInMillis() - 1};
    }

    /** The hour of the day (0 to 23) of the time (ms). */
    public static int getHourOfDay(long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    /** The time (ms) in the SimpleDateFormat pattern. */
    public static String formatTime(String pattern, long timeMillis) {
        return format(pattern, timeMillis);
    }

    /** Midnight (local) of the day, month 1-based, in milliseconds (as getTimestamp). */
    public static long dateToMillis(int year, int month, int day) {
        return getTimestamp(year, month, day);
    }

    /** A duration of an hour or more, in seconds, in hours and minutes ("1 h 30 min"). */
    public static String formatHourDuration(int seconds) {
        int s = Math.max(0, seconds);
        return com.tencent.wework.common.utils.WwUtil.formatStringRes(com.tencent.wework.R.string.anchor_live_duration_hour, s / 3600, s % 3600 / 60);
    }

    /** A duration under an hour, in seconds, in minutes and seconds ("12 min 5 s"). */
    public static String formatMinuteDuration(int seconds) {
        int s = Math.max(0, seconds);
        return com.tencent.wework.common.utils.WwUtil.formatStringRes(com.tencent.wework.R.string.anchor_live_duration_minute, s / 60, s % 60);
    }
}
