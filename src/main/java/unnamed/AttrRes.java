/*
 * Exposes two app theme attribute ids for tinting file icons and other icons.
 */
package unnamed;

/** Theme attributes (R.attr). */
public final class AttrRes {
    public static final int file_icon_tint = com.tencent.wework.R.attr.file_icon_tint;
    public static final int icon_tint = com.tencent.wework.R.attr.icon_tint;
}
