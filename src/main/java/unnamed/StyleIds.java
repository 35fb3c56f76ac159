/*
 * Exposes the mail dialog theme id from R.style here.
 */
package unnamed;

/** Style ids (R.style). */
public final class StyleIds {
    public static final int mail_dialog_theme = com.tencent.wework.R.style.mail_dialog_theme;
}
