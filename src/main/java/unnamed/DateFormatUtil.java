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

    /**
     * The day of the time in the words of the phone's locale: flags are android.text.format.DateUtils' FORMAT_*
     * flags (the date is always shown), style a java.text.DateFormat style, SHORT (3) abbreviating the names.
     */
    public static String formatDate(long timeMillis, int flags, int style) {
        int all = flags | android.text.format.DateUtils.FORMAT_SHOW_DATE;
        if (style == java.text.DateFormat.SHORT) {
            all |= android.text.format.DateUtils.FORMAT_ABBREV_ALL;
        }
        return android.text.format.DateUtils.formatDateTime(com.tencent.wework.common.utils.WwUtil.appContext, timeMillis, all);
    }
}
