package unnamed;

/** Link text inside a message's generated wording: a tappable link, or a plain one (no target). */
public class LinkTextFormatter {
    public static String formatLink(String key, String link, int type, String text) {
        return TextFormatUtil.format(key, link, type, text);
    }

    /** A link whose target the text view decides (the admin-message jump). */
    public static String formatLink(String text) {
        return TextFormatUtil.format("", "", 0, text);
    }

    /** Link-looking text that is not tappable: just the text. */
    public static String formatPlainLink(String text) {
        return text == null ? "" : text;
    }

    /** The link as text views show it: the formatted link parsed into a tappable span. */
    public static CharSequence format(String text) {
        return android.text.Html.fromHtml(formatLink(text), android.text.Html.FROM_HTML_MODE_LEGACY);
    }
}
