package unnamed;

import java.nio.charset.StandardCharsets;

/** Texts kept as UTF-8 bytes (as the protocol messages hold them) and back; null reads as empty. */
public final class BytesUtil {
    private BytesUtil() {
    }

    /** The bytes as UTF-8 text; "" for null. */
    public static String getString(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    public static String asString(byte[] bytes) {
        return getString(bytes);
    }

    /** A field the disk keeps as text already (a space id). */
    public static String bytesToString(String text) {
        return text == null ? "" : text;
    }

    public static String bytesToString(byte[] bytes) {
        return getString(bytes);
    }

    public static String toUtf8(byte[] bytes) {
        return getString(bytes);
    }

    /** The text's UTF-8 bytes; empty for null. */
    public static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] fromString(String text) {
        return toBytes(text);
    }

    /** A field the schema keeps as text already: the text itself ("" for null). */
    public static String getString(String text) {
        return text == null ? "" : text;
    }
}
