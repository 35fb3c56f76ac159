/*
 * Maps short names to the view ids that the name card wall layouts declare, so row code finds its
 * views through one holder of static constants.
 */
package unnamed;

/** View ids of the name card wall rows (R.id). */
public final class ResId {
    /**
     * Each value is a generated R.id constant that a field here only renames, so a renamed layout
     * id must be changed here too.
     */
    public static final int avatarImage = com.tencent.wework.R.id.nc_avatar_image;
    public static final int bottomLine = com.tencent.wework.R.id.nc_bottom_line;
    public static final int cardBackground = com.tencent.wework.R.id.nc_card_background;
    public static final int cardList = com.tencent.wework.R.id.nc_card_list;
    public static final int detailText = com.tencent.wework.R.id.nc_detail_text;
    public static final int divider = com.tencent.wework.R.id.nc_divider;
    public static final int headerTitleText = com.tencent.wework.R.id.nc_header_title_text;
    public static final int nameText = com.tencent.wework.R.id.nc_name_text;
    public static final int rootLayout = com.tencent.wework.R.id.nc_root_layout;
    public static final int subtitleText = com.tencent.wework.R.id.nc_subtitle_text;
    public static final int titleText = com.tencent.wework.R.id.nc_title_text;
}
