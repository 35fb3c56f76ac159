package unnamed;

/** Styled text as plain text. */
public final class SpannedHelper {
    private SpannedHelper() {
    }

    /** The characters of the text without its styles; null gives "". */
    public static String asString(CharSequence text) {
        return text == null ? "" : text.toString();
    }
}
