package unnamed;

import java.util.regex.Pattern;

/** Patterns over the urls a mail body holds. */
public final class HtmlPatterns {

    private HtmlPatterns() {
    }

    /** An outside image fetched through the mail server's image proxy CGI (a cgi-bin path ending in "proxy"). */
    public static final Pattern IMAGE_PROXY_PATTERN = Pattern.compile("/cgi-bin/\\w*proxy\\b", Pattern.CASE_INSENSITIVE);
}
