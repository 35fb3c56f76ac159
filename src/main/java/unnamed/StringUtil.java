package unnamed;

import java.nio.charset.StandardCharsets;

/** String helpers. */
public class StringUtil {
    /** UTF-8 text of bytes; null gives "". */
    public static String fromBytes(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** The first max characters of s; null gives "". */
    public static String truncate(String s, int max) {
        if (s == null) {
            return "";
        }
        return s.length() <= max ? s : s.substring(0, max);
    }

    /** UTF-8 text of the bytes; empty for null. */
    public static String bytesToString(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    public static String getLocalizedString(int resId) {
        return com.tencent.wework.common.utils.WwUtil.getStringRes(resId);
    }
    /** Null, empty or only blanks. */
    public static boolean isEmptyText(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean isEmptyString(String s) {
        return s == null || s.isEmpty();
    }

    /** UTF-8 text of the bytes; empty for null. */
    public static String newUTF8String(byte[] bytes) {
        return bytesToString(bytes);
    }

    /** The text itself; empty for null. */
    public static String newUTF8String(String text) {
        return text == null ? "" : text;
    }

    /** The text URL-encoded (UTF-8); "" for none. */
    public static String encode(String text) {
        try {
            return java.net.URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }
}
