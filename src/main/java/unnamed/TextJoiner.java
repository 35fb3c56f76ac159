package unnamed;

/**
 * Joins texts for display.
 */
public class TextJoiner {
    /** Marks text cut short. */
    public static final String ELLIPSIS = "\u2026";
}
