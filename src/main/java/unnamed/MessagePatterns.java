package unnamed;

import java.util.regex.Pattern;

/** The markup patterns found in message text: coloured labels, links, the customer-service menu, meeting codes. */
public class MessagePatterns {
    /**
     * A coloured label: div with colour (1 colour, 2 label), plain div (3 label), or font with
     * colour (4 colour) closed by font (5 label) or by span (6 label).
     */
    public static final Pattern divPattern = Pattern.compile(
            "<div style=\"color:\\s*([^\";]*);?\">(.*?)</div>|<div>(.*?)</div>|<font color=\"([^\"]*)\">(?:(.*?)</font>|(.*?)</span>)");
    /** A customer-service menu entry: an anchor naming a mini-program. */
    public static final Pattern kefuMenuPattern = Pattern.compile("<a[^>]*data-miniprogram-appid[^>]*>.*?</a>");
    /** An anchor with a double-quoted href: 1 link, 2 text. */
    public static final Pattern linkPattern1 = Pattern.compile("<a\\s+href=\"([^\"]*)\"[^>]*>(.*?)</a>");
    /** An anchor with a single-quoted href: 1 link, 2 text. */
    public static final Pattern linkPattern2 = Pattern.compile("<a\\s+href='([^']*)'[^>]*>(.*?)</a>");
    /** A meeting code after its label: 1 label, 2 separator, 3 the code (9 or 10 digits, maybe grouped). */
    public static final Pattern meetingCodePattern = Pattern.compile(
            "((?i:meeting\\s*(?:id|code))|\u4f1a\u8bae\u53f7)([:\uff1a]?\\s*)(\\d{3}[ -]?\\d{3}[ -]?\\d{3,4})");
}
