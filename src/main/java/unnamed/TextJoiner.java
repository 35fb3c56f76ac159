package unnamed;

/** Text pieces put between or after joined text. */
public final class TextJoiner {
    /** Put after text cut short. */
    public static final String ellipsis = "\u2026";

    private TextJoiner() {
    }

    /** Put after text cut short (as ellipsis). */
    public static final String ELLIPSIS = ellipsis;
}
