package unnamed;

/** Colours read as theme attributes (WwUtil.getThemeColor). */
public final class ColorRes6 {
    /** The page's background. */
    public static final int F01 = android.R.attr.colorBackground;
    /** The main text. */
    public static final int text_primary = android.R.attr.textColorPrimary;
    /** The main text's colour. */
    public static final int primary_text_attr = android.R.attr.textColorPrimary;
    public static final int customRangeText = android.R.attr.colorAccent;
    public static final int defaultRangeText = android.R.attr.textColorSecondary;
}
