package unnamed;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** The first length bytes in Base64, without line breaks. */
    public static String encodeBytes(byte[] bytes, int length) {
        return android.util.Base64.encodeToString(bytes, 0, length, android.util.Base64.NO_WRAP);
    }
}
