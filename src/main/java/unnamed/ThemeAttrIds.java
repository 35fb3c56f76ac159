package unnamed;

/** Theme attributes the calendar drawer takes its colours from (WwUtil.getThemeColor). */
public final class ThemeAttrIds {
    public static final int dwindow_cr_bg1 = android.R.attr.colorBackground;

    private ThemeAttrIds() {
    }
}
