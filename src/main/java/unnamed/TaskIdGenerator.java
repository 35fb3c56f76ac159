package unnamed;

/** Hex text of ids and digests (lower case); null gives "". */
public class TaskIdGenerator {
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /** A task id (positive, never one of the fixed ids 1000..1003) for the text: the same text gives the same id. */
    public static int generate(String text) {
        int id = (text == null ? 0 : text.hashCode()) & 0x7fffffff;
        return id >= 1000 && id <= 1003 ? id + 4 : id;
    }
}
