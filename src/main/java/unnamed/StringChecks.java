package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.tencent.wework.common.utils.WwUtil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;

/**
 * Null-safe checks and conversions of text and of the engine's UTF-8 byte strings (those of StringUtilBase, and
 * the names more callers use). Null reads as empty.
 */
public final class StringChecks extends StringUtilBase {
    private StringChecks() {
    }

    public static boolean isEmpty(Collection<?> items) {
        return items == null || items.isEmpty();
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNotEmpty(byte[] bytes) {
        return !isEmpty(bytes);
    }

    public static boolean hasText(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isValid(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isValid(byte[] bytes) {
        return !isEmpty(bytes);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isEmptyOrNull(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isEmptyString(CharSequence text) {
        return isEmpty(text);
    }

    /** Null, empty, or only white space. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isEqual(byte[] first, byte[] second) {
        return Arrays.equals(nonNullBytes(first), nonNullBytes(second));
    }

    public static boolean equalsText(CharSequence first, CharSequence second) {
        return isEqual(first, second);
    }

    public static boolean isSameId(CharSequence first, CharSequence second) {
        return isEqual(first, second);
    }

    /** Equal objects; texts compare by their characters, null equals null. */
    public static boolean areEqual(Object first, Object second) {
        if (first instanceof CharSequence && second instanceof CharSequence) {
            return first.toString().equals(second.toString());
        }
        if (first instanceof byte[] && second instanceof byte[]) {
            return Arrays.equals((byte[]) first, (byte[]) second);
        }
        return first == null ? second == null : first.equals(second);
    }

    public static String nullToEmpty(CharSequence text) {
        return text == null ? "" : text.toString();
    }

    public static String nullToEmpty(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String orEmpty(CharSequence text) {
        return nullToEmpty(text);
    }

    public static String orEmpty(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String nonNullString(CharSequence text) {
        return nullToEmpty(text);
    }

    public static String getString(CharSequence text) {
        return nullToEmpty(text);
    }

    public static byte[] nonNullBytes(byte[] bytes) {
        return bytes == null ? new byte[0] : bytes;
    }

    public static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    /** The object as text: byte strings as UTF-8, null as "". */
    public static String toStringOrEmpty(Object value) {
        if (value == null) {
            return "";
        }
        return value instanceof byte[] ? bytesToString((byte[]) value) : value.toString();
    }

    /** A folder id the engine gives as bytes, as text. */
    public static String parseFolderId(byte[] id) {
        return bytesToString(id);
    }

    public static String parseFolderId(String id) {
        return nullToEmpty(id);
    }

    /** A URL the engine gives as bytes, as text without surrounding white space. */
    public static String normalizeUrl(byte[] url) {
        return bytesToString(url).trim();
    }

    public static String normalizeUrl(String url) {
        return nullToEmpty(url).trim();
    }

    /** The text without line breaks (as encoders wrap their output), null as "". */
    public static String normalizeText(String text) {
        return nullToEmpty(text).replace("\r", "").replace("\n", "");
    }

    public static String toHexString(byte[] bytes) {
        return bytesToHex(bytes);
    }

    public static boolean copyToClipboard(String text) {
        return WwUtil.copyToClipboard("", text);
    }

    /** The text followed by the suffix drawn in the color, at sizeScale of the text's size. */
    public static CharSequence applyColorSpan(CharSequence text, CharSequence suffix, int color, float sizeScale) {
        return getColoredSpannableString(new SpannableStringBuilder(nullToEmpty(text)), suffix, color, sizeScale);
    }

    public static CharSequence joinWithColor(CharSequence text, CharSequence suffix, int color, float sizeScale) {
        return applyColorSpan(text, suffix, color, sizeScale);
    }

    /** Appends the text to the builder in the color, at sizeScale of the normal size; returns the builder. */
    public static SpannableStringBuilder getColoredSpannableString(SpannableStringBuilder builder, CharSequence text,
                                                                   int color, float sizeScale) {
        if (isEmpty(text)) {
            return builder;
        }
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (sizeScale != 1f) {
            builder.setSpan(new RelativeSizeSpan(sizeScale), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** Null or empty text. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** The text of the bytes; "" for none (as nullToEmpty). */
    public static String asString(byte[] bytes) {
        return nullToEmpty(bytes);
    }

    public static byte[] getBytes(String text) {
        return toBytes(text);
    }

    public static String getString(byte[] bytes) {
        return nullToEmpty(bytes);
    }

    public static byte[] stringToBytes(String text) {
        return toBytes(text);
    }

    /** The two texts are equal (null equals only null). */
    public static boolean isEqual(CharSequence first, CharSequence second) {
        return first == null ? second == null : second != null && first.toString().contentEquals(second);
    }

    /** An id kept as text already: as it is ("" for null). */
    public static String newUTF8String(String text) {
        return text == null ? "" : text;
    }
}
