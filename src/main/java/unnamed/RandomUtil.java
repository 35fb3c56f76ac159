/*
 * Builds random alphanumeric strings with a shared SecureRandom, each character drawn uniformly
 * from 62 letters and digits.
 */
package unnamed;

import java.security.SecureRandom;

/** Random values. */
public final class RandomUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomUtil() {
    }

    /** A string of the length, of letters and digits. */
    public static String randomString(int length) {
        // A negative length yields an empty string: capacity clamps to zero and the loop never
        // runs.
        StringBuilder sb = new StringBuilder(Math.max(length, 0));
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
