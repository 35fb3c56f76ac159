/*
 * Holds R.dimen ids for message-list layouts: inline expression size, avatar and over-scroll
 * offsets, thumbnails, the expression panel and grid, image page margins and media grid spacing.
 * Each field is a resource id to resolve through Resources, and the class has no instances.
 */
package unnamed;

/** Sizes of message text: the inline expressions. */
public final class DimenRes2 {
    /**
     * Private so the class serves only as a holder of constants.
     */
    private DimenRes2() {
    }

    public static final int expressionSize = com.tencent.wework.R.dimen.msg_expression_size;
    public static final int avatar_show_offset = com.tencent.wework.R.dimen.avatar_show_offset;
    public static final int over_scroll_header_max_height = com.tencent.wework.R.dimen.over_scroll_header_max_height;
    public static final int refresh_offset = com.tencent.wework.R.dimen.refresh_offset;
    public static final int thumb_size = com.tencent.wework.R.dimen.thumb_size;
    public static final int edit_bar_line_margin = com.tencent.wework.R.dimen.edit_bar_line_margin;
    /**
     * A maximum width id; resolve it to pixels before comparing it with an image's measured width.
     */
    public static final int messageItemImageContentMaxWidth = com.tencent.wework.R.dimen.message_item_image_content_max_width;
    /**
     * B, I, K, v and y carry the same names as the resources they read.
     */
    public static final int B = com.tencent.wework.R.dimen.B;
    public static final int I = com.tencent.wework.R.dimen.I;
    public static final int K = com.tencent.wework.R.dimen.K;
    public static final int v = com.tencent.wework.R.dimen.v;
    public static final int y = com.tencent.wework.R.dimen.y;
    public static final int checkIconMargin = com.tencent.wework.R.dimen.checkIconMargin;
    public static final int S = com.tencent.wework.R.dimen.S;
    public static final int T = com.tencent.wework.R.dimen.T;
    public static final int U = com.tencent.wework.R.dimen.U;
    public static final int w = com.tencent.wework.R.dimen.w;
    /**
     * This line declares both z and dropdown_menu_offset, so an edit to one must keep the other's
     * declaration intact.
     */
    public static final int z = com.tencent.wework.R.dimen.z;    public static final int dropdown_menu_offset = com.tencent.wework.R.dimen.dropdown_menu_offset;
    public static final int show_image_page_margin = com.tencent.wework.R.dimen.show_image_page_margin;
    public static final int expression_grid_horizontal_padding = com.tencent.wework.R.dimen.expression_grid_horizontal_padding;
    public static final int expression_group_indicator_item_width = com.tencent.wework.R.dimen.expression_group_indicator_item_width;
    public static final int expression_panel_height_large = com.tencent.wework.R.dimen.expression_panel_height_large;
    public static final int expression_panel_height = com.tencent.wework.R.dimen.expression_panel_height;
    public static final int expression_overlay_tolerance = com.tencent.wework.R.dimen.expression_overlay_tolerance;
    /**
     * The same resource id as DimenIds.ITEM_SPACING, so both classes read one grid spacing.
     */
    public static final int media_grid_spacing = com.tencent.wework.R.dimen.media_grid_spacing;
    public static final int message_list_cal_share_content_width = com.tencent.wework.R.dimen.message_list_cal_share_content_width;
}
