/*
 * Re-exports the app's string resource id for the quiet-mode notification text.
 */
package unnamed;

public final class PushStrings {
    public static final int quiet_mode_notification_text = com.tencent.wework.R.string.quiet_mode_notification_text;
}
