/*
 * Exposes the tips dialog theme id from R.style here.
 */
package unnamed;

public final class Styles {
    public static final int tips_dialog_theme = com.tencent.wework.R.style.tips_dialog_theme;
}
