package unnamed;

/**
 * The date picker a page opened (kept by the web page screen while it shows); nothing in the build
 * asks it anything yet.
 */
public class DatePickerHelper {

    /** A time the picker can show: a positive time in milliseconds (0 is "none"). */
    public static boolean isValidTimestamp(long timestamp) {
        return timestamp > 0L;
    }
}
