package unnamed;

/** Bytes as lower-case hex text. */
public final class HexUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtil() {
    }

    /** Two hex digits a byte; empty for null. */
    public static String toHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[i * 2] = DIGITS[(data[i] >> 4) & 0xF];
            out[i * 2 + 1] = DIGITS[data[i] & 0xF];
        }
        return new String(out);
    }
}
