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

    /** The bytes a size text means ("512", "12K", "3.2M", "1G"; B, KB, MB, GB alike); 0 when it means none. */
    public static long parseSize(String size) {
        if (size == null) {
            return 0L;
        }
        String text = size.trim().toUpperCase(java.util.Locale.ROOT).replace("B", "");
        long unit = 1L;
        if (text.endsWith("K")) {
            unit = 1024L;
        } else if (text.endsWith("M")) {
            unit = 1024L * 1024L;
        } else if (text.endsWith("G")) {
            unit = 1024L * 1024L * 1024L;
        }
        if (unit > 1L) {
            text = text.substring(0, text.length() - 1).trim();
        }
        try {
            return (long) (Double.parseDouble(text) * unit);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
