package unnamed;

import java.util.regex.Pattern;

/**
 * Patterns the app checks text against.
 */
public final class RegexPatterns {
    /** A format string: holds a %s / %d / %1$s … placeholder. */
    public static final Pattern FORMAT_PATTERN = Pattern.compile(".*%(\\d+\\$)?[-#+ 0,(]*\\d*(\\.\\d+)?[sdfxXc].*", Pattern.DOTALL);
    /** Input of letters, digits, '_', '-', '.', '@' and spaces only. */
    public static final Pattern INPUT_PATTERN = Pattern.compile("^[\\w\\-.@ ]*$");
    /** An http(s) or www link. */
    public static final Pattern LINK_PATTERN = Pattern.compile("^(https?://|www\\.)\\S+$", Pattern.CASE_INSENSITIVE);
    /** A link of the app's own scheme. */
    public static final Pattern SCHEME_LINK_PATTERN = Pattern.compile("^wxwork(local)?://\\S+$", Pattern.CASE_INSENSITIVE);

    private RegexPatterns() {
    }
}
