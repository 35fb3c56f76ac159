/*
 * Points to the style resource used as the dialog theme.
 */
package unnamed;

public final class ThemeRes {
    public static final int dialog_theme = com.tencent.wework.R.style.dialog_theme;
}
