package unnamed;

import java.util.Calendar;

/** Days and times of the calendar. */
public class CalendarTimeUtils {
    /** Dates of the calendar's days. */
    public static class DateConverter {
        /** The start (local midnight, in milliseconds) of the day given by year, month (0 to 11) and day. */
        public static long toEpochMillis(int year, int month, int day) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, month, day);
            return c.getTimeInMillis();
        }
    }
}
