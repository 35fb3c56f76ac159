/*
 * Collects the colour resource ids for the board's accent, muted tone, photo background and top
 * bar.
 */
package unnamed;

/** Colour resources of the colleague board. */
public class ThemeColors {
    public static final int accentColor = com.tencent.wework.R.color.bbs_accent;
    public static final int bbsPhotoBackground = com.tencent.wework.R.color.bbs_photo_background;
    public static final int mutedColor = com.tencent.wework.R.color.bbs_muted;
    public static final int topbar_background = com.tencent.wework.R.color.bbs_topbar_background;
}
