package unnamed;

/** Theme colour attributes (attr ids) the common views read through WwUtil.getAttrColor. */
public final class ColorAttrRes {
    /** The band behind "image unavailable": the theme's foreground colour. */
    public static final int badgeBackground = android.R.attr.colorForeground;
}
