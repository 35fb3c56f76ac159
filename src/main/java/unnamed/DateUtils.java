package unnamed;

import java.util.Calendar;

/**
 * Calendar fields of times.
 */
public class DateUtils {
    /** {year, 1-based month, day of month} of a time in milliseconds, in the local time zone. */
    public static int[] getYearMonthDay(long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        return new int[]{cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)};
    }
}
