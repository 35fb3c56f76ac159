/*
 * Reports whether a character sequence is null or has length zero.
 */
package unnamed;

/** String checks. */
public class StringHelper {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
