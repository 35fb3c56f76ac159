/*
 * Re-exports style ids from R.style as constants of this package: dialog, popup-animation, scroll
 * bar and title text styles. Each field holds the same int as its R.style entry and can be used
 * wherever a style resource id is expected.
 */
package unnamed;

public final class StyleRes {
    public static final int Dialog_Progress = com.tencent.wework.R.style.Dialog_Progress;
    public static final int bottom_dialog_theme = com.tencent.wework.R.style.bottom_dialog_theme;
    public static final int top_dialog = com.tencent.wework.R.style.top_dialog;
    public static final int tip_dialog = com.tencent.wework.R.style.tip_dialog;
    public static final int verticalScrollBarTheme = com.tencent.wework.R.style.vertical_scroll_bar_theme;
    public static final int b = com.tencent.wework.R.style.b;
    public static final int s = com.tencent.wework.R.style.s;
    public static final int magnifier_popup_anim = com.tencent.wework.R.style.magnifier_popup_anim;
    public static final int topBarTitleText = com.tencent.wework.R.style.at_user_top_bar_title;
}
