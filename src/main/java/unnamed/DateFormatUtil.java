package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as text in a pattern of SimpleDateFormat. */
public class DateFormatUtil {
    public static String format(String pattern, long timeMillis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /** The time as date and time of day (yyyy-MM-dd HH:mm:ss). */
    public static String formatTime(long timeMillis) {
        return format("yyyy-MM-dd HH:mm:ss", timeMillis);
    }
}
