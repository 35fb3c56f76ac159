package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * UTF-8 text kept as bytes in the engine's messages.
 */
public final class ByteStringUtil {
    private ByteStringUtil() {
    }

    /** The text of the bytes; null bytes give "". */
    public static String bytesToString(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    public static String decodeUtf8(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String decode(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String toUtf8(byte[] bytes) {
        return toUtf8String(bytes);
    }

    public static String toUtf8String(byte[] bytes) {
        return bytesToString(bytes);
    }

    /** The bytes of the text; null text gives no bytes. */
    public static byte[] stringToBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] toBytes(String text) {
        return stringToBytes(text);
    }

    public static String toText(byte[] bytes) {
        return decode(bytes);
    }

    public static byte[] encode(String text) {
        return toBytes(text);
    }

    /** The text as a protobuf bytes field (UTF-8). */
    public static byte[] fromString(String text) {
        return toBytes(text);
    }

    /** A protobuf bytes field as UTF-8 text ("" for none). */
    public static String utf8String(byte[] bytes) {
        return toUtf8String(bytes);
    }

    public static String getString(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static byte[] getBytes(String text) {
        return stringToBytes(text);
    }

    /** The text of the bytes; null for null bytes. */
    public static String toStringOrNull(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /** The bytes as UTF-8 text (an address kept as bytes). */
    public static String encodeToString(byte[] bytes) {
        return toUtf8String(bytes);
    }

    /** The text as UTF-8 bytes; null text gives none. */
    public static byte[] toByteString(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    /** Text that is already a string stays as it is; null gives "". */
    public static String toUtf8String(String text) {
        return text == null ? "" : text;
    }
}
