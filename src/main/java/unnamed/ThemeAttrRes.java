package unnamed;

/** Theme attributes (R.attr) the views read their colours from. */
public final class ThemeAttrRes {
    private ThemeAttrRes() {
    }

    public static final int bar_item_background = com.tencent.wework.R.attr.bar_item_background;
}
