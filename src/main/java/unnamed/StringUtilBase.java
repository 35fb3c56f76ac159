/*
 * Converts the engine's UTF-8 byte strings to text and back, tests and compares text, trims and
 * cuts it, and formats times. Most methods are aliases that forward to bytesToString, getUtf8Bytes
 * or asString, so those three set the null and decoding rules for the rest. Null text becomes ""
 * and null bytes become "" or an empty array instead of an exception.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base of StringUtil: the engine's UTF-8 byte strings as text and back, null-safe comparisons,
 * and short time formats. Null reads as "" throughout.
 */
public class StringUtilBase {
    /**
     * Protected, so subclasses can extend the class but unrelated code outside the package cannot
     * create instances.
     */
    protected StringUtilBase() {
    }

    // ---------------------------------------------------------------- bytes and text

    public static String bytesToString(byte[] bytes) {
        // Invalid UTF-8 sequences do not throw; the String constructor puts the replacement
        // character U+FFFD in their place.
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    public static String bytesToString(String text) {
        return text == null ? "" : text;
    }

    /**
     * This alias and the byte-array aliases after it forward to bytesToString, so they share its
     * null and decoding rules.
     */
    public static String fromBytes(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String bytesToStr(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String asString(byte[] bytes) {
        return bytesToString(bytes);
    }

    /**
     * Takes toString of the sequence, so any styling spans on rich text are dropped.
     */
    public static String asString(CharSequence text) {
        return text == null ? "" : text.toString();
    }

    public static String toText(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String toText(CharSequence text) {
        return asString(text);
    }

    public static String decodeBytes(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String decodeUtf8(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String toUtf8String(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String getString(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String newUTF8String(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String getUTF8String(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String getUtf8String(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String bytesToStringSafe(byte[] bytes) {
        return bytesToString(bytes);
    }


    public static String toSafeString(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String toSafeString(CharSequence text) {
        return asString(text);
    }

    public static String toStringSafe(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String toStringSafe(CharSequence text) {
        return asString(text);
    }

    public static String safeString(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String safeString(String text) {
        return text == null ? "" : text;
    }


    public static String toPlainString(CharSequence text) {
        return asString(text);
    }

    public static String toNonNullString(String text) {
        return text == null ? "" : text;
    }

    public static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }

    public static String nonNull(String text) {
        return text == null ? "" : text;
    }

    /** The text's UTF-8 bytes; empty for null. */
    public static byte[] getUtf8Bytes(String text) {
        // Null and "" both give a zero-length array, so a caller cannot tell them apart from the
        // result.
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] stringToBytes(String text) {
        return getUtf8Bytes(text);
    }

    public static byte[] getBytes(String text) {
        return getUtf8Bytes(text);
    }

    public static byte[] strToBytes(String text) {
        return getUtf8Bytes(text);
    }

    /** Lower-case hex of the bytes. */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        // Two hex digits per byte, so this capacity is exact.
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The shift sign-extends negative bytes, so the mask keeps only the high four bits.
            // For (byte) 0xAB, which is -85, b >> 4 is -6 and & 0xf gives 10, written 'a'; then b
            // & 0xf gives 11, written 'b'.
            builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }

    // ---------------------------------------------------------------- tests

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    /**
     * Runs the same test as isEmpty, so a string of spaces counts as not empty.
     */
    public static boolean isEmptyText(CharSequence text) {
        return isEmpty(text);
    }


    /** Equal texts; two nulls are equal, and null equals "". */
    public static boolean isEqual(CharSequence first, CharSequence second) {
        // Compares through asString, so isEqual(null, "") is true, and a StringBuilder equals a
        // String with the same characters.
        return asString(first).equals(asString(second));
    }

    /**
     * A static overload taking two Strings; it does not override Object.equals.
     */
    public static boolean equals(String first, String second) {
        return isEqual(first, second);
    }

    public static boolean isSame(String first, String second) {
        return isEqual(first, second);
    }

    /** Only digits (at least one). */
    public static boolean isNumeric(String text) {
        if (isEmpty(text)) {
            return false;
        }
        for (int index = 0; index < text.length(); index++) {
            // Character.isDigit also accepts digits of other scripts, while signs, spaces and
            // decimal points fail, so "-1" gives false.
            if (!Character.isDigit(text.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    public static int getLength(CharSequence text) {
        return text == null ? 0 : text.length();
    }

    // ---------------------------------------------------------------- shaping

    public static String getLineSeparator() {
        return "\n";
    }


    public static String getLineBreak() {
        return "\n";
    }

    /** Trimmed, runs of white space made one space. */
    public static String normalize(String text) {
        // Each call compiles the \s+ pattern; "  a <tab> b " gives "a b".
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }

    public static String trimText(CharSequence text) {
        return asString(text).trim();
    }

    /** At most maxLength characters of the text. */
    public static String truncate(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        // A negative maxLength cuts the text to nothing instead of throwing, so "abc" with -1
        // gives "".
        return text.length() <= maxLength ? text : text.substring(0, Math.max(0, maxLength));
    }

    /** At most maxLength characters, the suffix (e.g. "…") added when cut. */
    public static String truncate(String text, int maxLength, String suffix) {
        // The suffix is added only when the text is cut and is not counted in maxLength, so
        // "abcdef", 3, "…" gives "abc…", four characters.
        if (text == null || text.length() <= maxLength) {
            return text == null ? "" : text;
        }
        return text.substring(0, Math.max(0, maxLength)) + (suffix == null ? "" : suffix);
    }

    // ---------------------------------------------------------------- time

    /** The time (ms) in the pattern, in the device's zone. */
    public static String formatTime(String pattern, long timeMillis) {
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared between
        // callers. An invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /** "HH:mm" of the time (ms). */
    public static String formatTime(long timeMillis) {
        // HH is the 24-hour clock, so 14:05 local time gives "14:05" and midnight gives "00:00".
        return formatTime("HH:mm", timeMillis);
    }

    public static String formatDate(String pattern, long timeMillis) {
        // Same as formatTime(pattern, timeMillis); the pattern alone decides whether a date or a
        // time comes out.
        return formatTime(pattern, timeMillis);
    }
}
