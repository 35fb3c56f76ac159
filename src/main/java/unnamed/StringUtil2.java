package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Text helpers around the engine's byte strings: protobuf strings arrive as UTF-8 bytes and go
 * back the same way. Null is read as "" (or empty bytes) throughout.
 */
public final class StringUtil2 {
    private StringUtil2() {
    }

    // ---------------------------------------------------------------- bytes to text

    /** The UTF-8 bytes as text; "" for null. */
    public static String bytesToString(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    public static String bytesToString(String text) {
        return nullToEmpty(text);
    }

    public static String utf8String(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String utf8String(String text) {
        return nullToEmpty(text);
    }

    public static String fromBytes(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String toStr(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String toUtf8String(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String toText(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String getString(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String decode(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String bytesToUtf8(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String getDisplayName(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String toStringSafe(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String nonNull(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String convertToString(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String toDisplayName(String name) {
        return name == null ? "" : name;
    }

    /** The number the text gives; 0 when it gives none. */
    public static long parseLong(String text) {
        try {
            return Long.parseLong(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static String toDisplayName(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String toSafeString(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String toSafeString(CharSequence text) {
        return text == null ? "" : text.toString();
    }

    public static String safeString(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String safeString(String text) {
        return nullToEmpty(text);
    }

    public static String orEmpty(String text) {
        return nullToEmpty(text);
    }

    public static String orEmpty(byte[] bytes) {
        return bytesToString(bytes);
    }

    // ---------------------------------------------------------------- text to bytes

    /** The text's UTF-8 bytes; empty for null. */
    public static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] getUtf8Bytes(String text) {
        return toBytes(text);
    }

    public static byte[] encode(String text) {
        return toBytes(text);
    }

    public static byte[] stringToBytes(String text) {
        return toBytes(text);
    }

    public static byte[] toBytesNonNull(String text) {
        return toBytes(text);
    }

    // ---------------------------------------------------------------- text

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    /** Null, empty or only white space. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    public static int length(CharSequence text) {
        return text == null ? 0 : text.length();
    }

    public static String trim(String text) {
        return text == null ? "" : text.trim();
    }

    public static String trimToEmpty(String text) {
        return trim(text);
    }

    /** Control characters (but tab and line breaks) removed. */
    public static String sanitize(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int index = 0; index < text.length(); index++) {
            char c = text.charAt(index);
            if (c >= 0x20 || c == '\n' || c == '\t' || c == '\r') {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /** Trimmed, runs of white space made one space. */
    /** The UTF-8 text of the bytes, normalised as {@link #normalize(String)}. */
    public static String normalize(byte[] text) {
        return normalize(utf8String(text));
    }

    public static String normalize(String text) {
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }

    /** A path with '\' made '/' and repeated separators made one. */
    public static String normalizePath(String path) {
        return path == null ? "" : path.replace('\\', '/').replaceAll("/{2,}", "/");
    }

    /** Carriage returns removed. */
    public static String removeRt(String text) {
        return text == null ? "" : text.replace("\r", "");
    }

    public static String replace(String text, String target, String replacement) {
        if (text == null || target == null || target.isEmpty()) {
            return nullToEmpty(text);
        }
        return text.replace(target, replacement == null ? "" : replacement);
    }

    public static String safeToString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static String toDisplayText(CharSequence text) {
        return text == null ? "" : text.toString();
    }

    public static String nonNullString(CharSequence text) {
        return text == null ? "" : text.toString();
    }

    /** "key=value". */
    public static String keyValue(String key, Object value) {
        return key + "=" + value;
    }

    /** Key/value pairs as "k1=v1, k2=v2 …". */
    public static String join(Object... keyValues) {
        StringBuilder builder = new StringBuilder();
        if (keyValues != null) {
            for (int index = 0; index + 1 < keyValues.length; index += 2) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(keyValues[index]).append('=').append(keyValues[index + 1]);
            }
        }
        return builder.toString();
    }

    /** The arrays one after another in one array. */
    public static String[] concat(String[][] arrays) {
        List<String> all = new ArrayList<>();
        if (arrays != null) {
            for (String[] array : arrays) {
                if (array != null) {
                    for (String item : array) {
                        all.add(item);
                    }
                }
            }
        }
        return all.toArray(new String[0]);
    }
    /** The text's UTF-8 bytes; none for null. */
    public static byte[] encodeToBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    public static CharSequence nullToEmpty(CharSequence text) {
        return text == null ? "" : text;
    }

    /** Text for display: "" for null, line ends made "\n". */
    public static CharSequence formatText(CharSequence text) {
        if (text == null) {
            return "";
        }
        return text instanceof String ? ((String) text).replace("\r\n", "\n") : text;
    }

    /** A title on one line: line breaks become spaces and the ends are trimmed. */
    public static CharSequence formatTitle(CharSequence text) {
        return text == null ? "" : text.toString().replace('\n', ' ').replace('\r', ' ').trim();
    }

    /** A summary as the conversation list shows it: one line. */
    public static CharSequence normalizeSummary(CharSequence text) {
        return formatTitle(text);
    }

    /** What separates the entries of a forwarded record's preview. */
    public static String separator() {
        return "\n";
    }

    /** Key/value pairs as "k1=v1, k2=v2" for logs. */
    public static String joinKeyValues(Object... keyValues) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        return sb.toString();
    }

    public static String replace(CharSequence text, String target, String replacement) {
        return replace(text == null ? null : text.toString(), target, replacement);
    }

    /** The text as UTF-8 bytes; null gives an empty array. */
    public static byte[] utf8Bytes(String text) {
        return text == null ? new byte[0] : text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** A title as shown on one line: null is "", line breaks become spaces, ends trimmed. */
    public static String toDisplayTitle(CharSequence text) {
        return text == null ? "" : text.toString().replace('\n', ' ').replace('\r', ' ').trim();
    }

    /** A numeric id as text. */
    public static String toStr(long value) {
        return String.valueOf(value);
    }
    public static boolean isEmptyString(String s) {
        return s == null || s.isEmpty();
    }

    /** The text as a string; "" for none. */
    public static String toStringSafe(CharSequence text) {
        return text == null ? "" : text.toString();
    }

    /** The UTF-8 text of bytes, "" for null. */
    public static String nullToEmpty(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** A numeric id as text. */
    public static String decode(long value) {
        return String.valueOf(value);
    }

    /** The text of a field the schema keeps as a string. */
    public static String convertToString(String text) {
        return text == null ? "" : text;
    }

    /** As sanitize, for UTF-8 bytes (null: ""). */
    public static String sanitize(byte[] text) {
        return sanitize(text == null ? null : new String(text, java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The UTF-8 bytes (an id) as a settings key ("" for null). */
    public static String toKey(byte[] id) {
        return id == null ? "" : new String(id, java.nio.charset.StandardCharsets.UTF_8);
    }
}
