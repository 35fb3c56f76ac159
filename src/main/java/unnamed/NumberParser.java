package unnamed;

/** Numbers read from text, such as a link's query values. */
public final class NumberParser {
    private NumberParser() {
    }

    /** The number the text spells; 0 for none. */
    public static int toInt(String text) {
        return toIntOrDefault(text, 0);
    }

    /** The number the text spells; def for a missing or unparsable text. */
    public static int toIntOrDefault(String text, int def) {
        if (text == null) {
            return def;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
