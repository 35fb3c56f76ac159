package unnamed;

/** Theme attributes the contact lists colour themselves by. */
public class ThemeColorRes {
    public static final int primary_text = android.R.attr.textColorPrimary;
    public static final int link_header_background = android.R.attr.colorBackground;
}
