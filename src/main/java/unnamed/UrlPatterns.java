package unnamed;

import java.util.regex.Pattern;

/**
 * Patterns of links in text.
 */
public final class UrlPatterns {
    /** A link with a scheme of letters and "://" and no white space. */
    public static final Pattern LINK_PATTERN = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://\\S+$");

    private UrlPatterns() {
    }
}
