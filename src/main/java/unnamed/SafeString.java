package unnamed;

/** Strings that are never null. */
public class SafeString {
    /** The text, or "" for null. */
    public static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
