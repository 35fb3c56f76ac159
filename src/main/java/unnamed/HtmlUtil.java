package unnamed;

import android.text.TextUtils;

/** Bits of HTML the message text views turn into links. */
public final class HtmlUtil {
    private HtmlUtil() {
    }

    /** The text as a link that opens nothing by itself: the view's link listener gets its click. */
    public static String wrapLink(String text) {
        return "<a href=\"\">" + TextUtils.htmlEncode(text == null ? "" : text) + "</a>";
    }
}
