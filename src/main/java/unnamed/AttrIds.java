/*
 * Maps the to-do list's colour names to platform theme attributes. The four top-bar background
 * names all resolve to colorPrimary. Icon tint, titles and day numbers use textColorPrimary, while
 * finished titles and lunar dates use textColorSecondary.
 */
package unnamed;

/** Theme attributes the to-do list reads its colours from (WwUtil.getAttrColor). */
public final class AttrIds {
    public static final int topbar_icon_tint = android.R.attr.textColorPrimary;
    public static final int topbar_bg_alt = android.R.attr.colorPrimary;
    public static final int top_bar_bg_color = android.R.attr.colorPrimary;
    public static final int topBarBackground = android.R.attr.colorPrimary;
    public static final int topBarColor = android.R.attr.colorPrimary;
    public static final int todo_title_text_color = android.R.attr.textColorPrimary;
    public static final int todo_title_text_color_done = android.R.attr.textColorSecondary;

    private AttrIds() {
    }
    /** The title colour of a finished to-do. */
    public static final int textColorSecondary = android.R.attr.textColorSecondary;
    public static final int dayTextColor = android.R.attr.textColorPrimary;
    public static final int lunarTextColor = android.R.attr.textColorSecondary;
}
