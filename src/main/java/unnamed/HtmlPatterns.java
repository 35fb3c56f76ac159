package unnamed;

import java.util.regex.Pattern;

/** Patterns over the urls a mail body holds. */
public final class HtmlPatterns {

    private HtmlPatterns() {
    }

    /** An outside image fetched through the mail server's image proxy CGI (a cgi-bin path ending in "proxy"). */
    public static final Pattern IMAGE_PROXY_PATTERN = Pattern.compile("/cgi-bin/\\w*proxy\\b", Pattern.CASE_INSENSITIVE);

    /** An image the mail carries inside it (a content-id or local file source). */
    public static final Pattern INLINE_IMAGE = Pattern.compile("^(cid:|file:)", Pattern.CASE_INSENSITIVE);

    /** An outside image file by its extension. */
    public static final Pattern SAVABLE_IMAGE_FIRST = Pattern.compile("^https?://[^?#]*\\.(jpe?g|png|gif|bmp|webp)([?#]|$)", Pattern.CASE_INSENSITIVE);

    /** An outside image fetched through the mail server's image proxy. */
    public static final Pattern SAVABLE_IMAGE_SECOND = IMAGE_PROXY_PATTERN;

    /** An image written into the mail as data. */
    public static final Pattern SAVABLE_IMAGE_THIRD = Pattern.compile("^data:image/", Pattern.CASE_INSENSITIVE);

    /** An attachment image fetched through the mail server's download CGI. */
    public static final Pattern SAVABLE_IMAGE_FOURTH = Pattern.compile("/cgi-bin/(viewfile|download)\\b", Pattern.CASE_INSENSITIVE);
}
