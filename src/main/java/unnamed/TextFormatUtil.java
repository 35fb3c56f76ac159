package unnamed;

import android.text.TextUtils;

/**
 * Writes the link markup that the message text views turn into tappable spans:
 * {@code <a href="link" key="..." type="n">text</a>}; key and type are left out when not given, and the link is
 * escaped unless it is already.
 */
public class TextFormatUtil {
    public static String format(String key, String link, int type, String text) {
        // an escape the address already holds (one taken from markup) is kept as it is
        String href = TextUtils.htmlEncode(link == null ? "" : link).replaceAll("&amp;(?=[a-zA-Z]+;|#[0-9]+;|#x[0-9a-fA-F]+;)", "&");
        StringBuilder sb = new StringBuilder("<a href=\"").append(href).append('"');
        if (!TextUtils.isEmpty(key)) {
            sb.append(" key=\"").append(TextUtils.htmlEncode(key)).append('"');
        }
        if (type != 0) {
            sb.append(" type=\"").append(type).append('"');
        }
        return sb.append('>').append(text == null ? "" : text).append("</a>").toString();
    }

    /** The text on one line: each run of line breaks becomes the separator, the ends trimmed. */
    public static String format(String text, String separator) {
        return text == null ? "" : text.trim().replaceAll("[\\r\\n]+", separator);
    }
}
