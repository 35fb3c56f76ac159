package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Formats times as lists show them. */
public class TimeFormatUtil2 {
    /**
     * Today's times show the time of day only; earlier days of this year add month and day; other
     * years show the full date (with the time when withTimeOfDay).
     */
    public static String formatTime(long millis, boolean withSeconds, boolean withTimeOfDay, boolean shortToday,
            boolean withWeekday, boolean withYearAlways, boolean twentyFourHour, int style) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String time = withSeconds ? "HH:mm:ss" : "HH:mm";
        if (!twentyFourHour) {
            time = withSeconds ? "h:mm:ss a" : "h:mm a";
        }
        String pattern;
        boolean sameYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
        boolean sameDay = sameYear && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        if (sameDay && shortToday) {
            pattern = time;
        } else if (sameYear && !withYearAlways) {
            pattern = (withWeekday ? "EEE " : "") + "MM-dd" + (withTimeOfDay ? " " + time : "");
        } else {
            pattern = "yyyy-MM-dd" + (withTimeOfDay ? " " + time : "");
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** formatTime with 24-hour times and no forced year; the flags as formatTime reads them. */
    public static String formatDateTime(long millis, boolean withTimeOfDay, boolean withSeconds, boolean withWeekday,
            boolean shortToday, int style) {
        return formatTime(millis, withSeconds, withTimeOfDay, shortToday, withWeekday, false, true, style);
    }

    /** The time label of a chat message: today's show the time only, older ones the date and time. */
    public static String formatMessageTime(long millis, boolean isGroup, boolean isOpen) {
        return formatTime(millis, false, true, true, false, false, true, 0);
    }

    /** formatTime with 24-hour times and no forced year. */
    public static String formatTime(long millis, boolean withSeconds, boolean withTimeOfDay, boolean shortToday,
            boolean withWeekday, int style) {
        return formatTime(millis, withSeconds, withTimeOfDay, shortToday, withWeekday, false, true, style);
    }

    /** The starts (seconds) of the added-time groups of a contact list: 3 days, a week, a month, three months ago. */
    public static long firstThreshold() {
        return System.currentTimeMillis() / 1000 - 3 * 86400L;
    }

    public static long secondThreshold() {
        return System.currentTimeMillis() / 1000 - 7 * 86400L;
    }

    public static long thirdThreshold() {
        return System.currentTimeMillis() / 1000 - 30 * 86400L;
    }

    public static long fourthThreshold() {
        return System.currentTimeMillis() / 1000 - 90 * 86400L;
    }

    /** formatTime with 24-hour times, today's shown by time only, no weekday and no forced year. */
    public static String formatTime(long millis, boolean withSeconds, boolean withTimeOfDay) {
        return formatTime(millis, withSeconds, withTimeOfDay, true, false, false, true, 0);
    }

    /**
     * The full form: flags as the 8-argument formatTime reads them (time of day, seconds, short today,
     * weekday, year always), then two flags this form does not read, the style, and 24-hour times.
     */
    public static String formatTime(long millis, boolean withTimeOfDay, boolean withSeconds, boolean shortToday,
            boolean withWeekday, boolean withYearAlways, boolean unused1, boolean unused2, int style, boolean twentyFourHour) {
        return formatTime(millis, withSeconds, withTimeOfDay, shortToday, withWeekday, withYearAlways, twentyFourHour, style);
    }

    /** formatTime with 24-hour times, today's shown by time only, without seconds. */
    public static String formatTime(long millis, boolean withTimeOfDay) {
        return formatTime(millis, false, withTimeOfDay);
    }

    /** The date alone, with the year. */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }
}
