package unnamed;

/** Emptiness checks for the byte fields of messages. */
public class EmptyUtil {

    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    public static boolean isEmpty(long[] values) {
        return values == null || values.length == 0;
    }
}
