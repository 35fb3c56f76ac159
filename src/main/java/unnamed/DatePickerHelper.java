package unnamed;

/**
 * The date picker a page opened (kept by the web page screen while it shows); nothing in the build
 * asks it anything yet.
 */
public class DatePickerHelper {
}
