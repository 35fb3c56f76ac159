/*
 * Collects R.dimen resource ids used across several screens, including the float window, the
 * multi-select bar, the to-do dropdown, the kf_reply panel, the gs_ layout, the time line and the
 * calendar views. Each field is an int id, not a size; a caller turns it into pixels through
 * Android's Resources, for example getDimensionPixelSize. Several fields point at the same
 * resource, so changing that resource changes every alias together.
 */
package unnamed;

/** Dimension ids of the float window. */
public final class DimenIds {
    /**
     * The float window group: resolve these against the current Resources each time, since screen
     * density and configuration decide the pixel result.
     */
    public static final int float_item_collapse_offset = com.tencent.wework.R.dimen.float_item_collapse_offset;
    public static final int float_item_corner_radius = com.tencent.wework.R.dimen.float_item_corner_radius;
    public static final int float_item_margin_top = com.tencent.wework.R.dimen.float_item_margin_top;
    public static final int float_item_spacing = com.tencent.wework.R.dimen.float_item_spacing;
    public static final int float_default_position_y = com.tencent.wework.R.dimen.float_default_position_y;
    public static final int message_list_top_padding = com.tencent.wework.R.dimen.message_list_top_padding;
    /**
     * ITEM_SIZE and ITEM_MARGIN are the multi-select bar's item size and margin ids, named without
     * their group prefix.
     */
    public static final int ITEM_SIZE = com.tencent.wework.R.dimen.multi_select_bar_item_size;
    public static final int ITEM_MARGIN = com.tencent.wework.R.dimen.multi_select_bar_item_margin;
    public static final int todo_dropdown_offset = com.tencent.wework.R.dimen.todo_dropdown_offset;
    public static final int DROPDOWN_WIDTH = com.tencent.wework.R.dimen.todo_dropdown_width;
    /** The to-do list's menu width. */
    public static final int todo_dropdown_width = com.tencent.wework.R.dimen.todo_dropdown_width;
    /**
     * The fields from here to bottom_padding drop the kf_reply_ prefix of their resources, so
     * input_panel_height reads kf_reply_input_panel_height.
     */
    public static final int input_panel_height = com.tencent.wework.R.dimen.kf_reply_input_panel_height;
    public static final int title_height = com.tencent.wework.R.dimen.kf_reply_title_height;
    public static final int divider_height = com.tencent.wework.R.dimen.kf_reply_divider_height;
    public static final int attachment_area_height = com.tencent.wework.R.dimen.kf_reply_attachment_area_height;
    public static final int group_item_height = com.tencent.wework.R.dimen.kf_reply_group_item_height;
    public static final int tips_height = com.tencent.wework.R.dimen.kf_reply_tips_height;
    public static final int content_margin_top = com.tencent.wework.R.dimen.kf_reply_content_margin_top;
    public static final int content_margin_bottom = com.tencent.wework.R.dimen.kf_reply_content_margin_bottom;
    public static final int bottom_padding = com.tencent.wework.R.dimen.kf_reply_bottom_padding;
    public static final int book_meeting_grab_text_size = com.tencent.wework.R.dimen.book_meeting_grab_text_size;
    /**
     * The same resource id as Dimens.dropdown_menu_width, so both names give one width.
     */
    public static final int dropdown_menu_width = com.tencent.wework.R.dimen.dropdown_menu_width;
    public static final int timeLineGap = com.tencent.wework.R.dimen.timeLineGap;
    public static final int timeLineRowHeight = com.tencent.wework.R.dimen.timeLineRowHeight;
    public static final int timeLineTextSize = com.tencent.wework.R.dimen.timeLineTextSize;
    public static final int detail_item_left_margin = com.tencent.wework.R.dimen.detail_item_left_margin;
    /**
     * ITEM_SPACING reads media_grid_spacing, the same id that DimenRes2.media_grid_spacing holds.
     */
    public static final int ITEM_SPACING = com.tencent.wework.R.dimen.media_grid_spacing;
    /**
     * The gs_ group: each field drops the gs_ prefix of its resource, so attachAreaHeight reads
     * gs_attachAreaHeight.
     */
    public static final int attachAreaHeight = com.tencent.wework.R.dimen.gs_attachAreaHeight;
    public static final int bottomTipsHeight = com.tencent.wework.R.dimen.gs_bottomTipsHeight;
    public static final int contentPadding = com.tencent.wework.R.dimen.gs_contentPadding;
    public static final int emojiToolbarHeight = com.tencent.wework.R.dimen.gs_emojiToolbarHeight;
    public static final int groupBottomHeight = com.tencent.wework.R.dimen.gs_groupBottomHeight;
    public static final int privateBottomHeight = com.tencent.wework.R.dimen.gs_privateBottomHeight;
    public static final int sectionMargin = com.tencent.wework.R.dimen.gs_sectionMargin;
    public static final int selectCustomerHeight = com.tencent.wework.R.dimen.gs_selectCustomerHeight;
    public static final int selectTimeHeight = com.tencent.wework.R.dimen.gs_selectTimeHeight;
    public static final int senderTipsHeight = com.tencent.wework.R.dimen.gs_senderTipsHeight;
    public static final int toolbarHeight = com.tencent.wework.R.dimen.gs_toolbarHeight;
    public static final int topBarHeight = com.tencent.wework.R.dimen.gs_topBarHeight;
    public static final int calendar_group_corner_radius = com.tencent.wework.R.dimen.calendar_group_corner_radius;
    public static final int time_axis_width = com.tencent.wework.R.dimen.time_axis_width;
    public static final int free_busy_header_height = com.tencent.wework.R.dimen.free_busy_header_height;
    public static final int time_section_width = com.tencent.wework.R.dimen.time_section_width;
    /**
     * The field name keeps a screen name as its prefix, while the resource it reads is
     * ri_dropdown_menu_width.
     */
    public static final int ResignationInheritanceEntranceActivity_dropdown_menu_width = com.tencent.wework.R.dimen.ri_dropdown_menu_width;
}
