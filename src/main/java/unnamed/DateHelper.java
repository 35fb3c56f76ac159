package unnamed;

/** Day arithmetic of the calendar's create page. */
public final class DateHelper {
    private DateHelper() {
    }

    public static boolean isSameDay(long timeMillis1, long timeMillis2) {
        return DateUtils.isSameDay(timeMillis1, timeMillis2);
    }
}
