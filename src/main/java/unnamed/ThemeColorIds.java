package unnamed;

/** Theme attributes the screens read colours from (WwUtil.getAttrColor). */
public final class ThemeColorIds {
    public static final int top_bar_background = android.R.attr.colorPrimary;

    public static final int timeLineText = android.R.attr.textColorPrimary;
    public static final int timeLineLabelText = android.R.attr.colorAccent;
    private ThemeColorIds() {
    }
}
