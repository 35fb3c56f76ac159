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

    /**
     * Whether a link's host may be opened: hosts listed in setting "link.blocked_hosts" (comma
     * separated) are not; for them a dialog tells so and its button runs onBlocked.
     */
    public static boolean checkUrlHost(android.content.Context context, String host,
            android.content.DialogInterface.OnClickListener onBlocked) {
        String blocked = stubs.engine.EngineStore.get().getSetting("link.blocked_hosts", "");
        if (host != null && !blocked.isEmpty()) {
            for (String h : blocked.split(",")) {
                if (host.equalsIgnoreCase(h.trim())) {
                    new android.app.AlertDialog.Builder(context).setMessage(host)
                            .setPositiveButton(android.R.string.ok, onBlocked).show();
                    return false;
                }
            }
        }
        return true;
    }

    /** A "wx://" code: WeChat's own scheme, handed to whatever app takes it. */
    public static void handleWxScheme(android.content.Context context) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("weixin://"));
        com.tencent.wework.common.utils.WwUtil.startActivitySafely(intent);
    }

    /** As checkUrlHost. */
    public static boolean checkHost(android.content.Context context, String host,
            android.content.DialogInterface.OnClickListener onBlocked) {
        return checkUrlHost(context, host, onBlocked);
    }

    /** The link a meeting-code span carries in its intent ("link_bytes"); no bytes when none. */
    public static byte[] getLinkBytes(android.content.Intent intent) {
        byte[] bytes = intent == null ? null : intent.getByteArrayExtra("link_bytes");
        return bytes == null ? new byte[0] : bytes;
    }

    /** The meeting code a meeting-code span carries in its intent ("meeting_code"); "" when none. */
    public static String getMeetingCode(android.content.Intent intent) {
        String code = intent == null ? null : intent.getStringExtra("meeting_code");
        return code == null ? "" : code;
    }

    /** Text made a link whose target the text view decides (the same as formatLink). */
    public static String wrapLink(String text) {
        return formatLink(text);
    }
}
