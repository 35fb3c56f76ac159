package unnamed;

/** The space put after a mention when the text after it does not already start with one. */
public class UserIdUtil {
    public static String getSpace() {
        return " ";
    }

    /** A protobuf bytes field (an id or link) as text. */
    /** The UTF-8 text of the bytes ("" for none). */
    public static String utf8String(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    public static String asString(byte[] bytes) {
        return PbStringUtil.asString(bytes);
    }

    /** Text (an id or md5) as a protobuf bytes field (UTF-8); empty for none. */
    public static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The text of the bytes without surrounding white space. */
    public static String trim(byte[] bytes) {
        return asString(bytes).trim();
    }

    /** The text's lines joined by the separator, as one line. */
    public static String join(String text, String separator) {
        return text == null ? "" : String.join(separator, text.split("\\r?\\n"));
    }

    /** The user id the bytes hold (UTF-8). */
    public static String bytesToString(byte[] bytes) {
        return utf8String(bytes);
    }

    public static byte[] stringToBytes(String text) {
        return toBytes(text);
    }
}
