/*
 * Gathers R.dimen ids for the calendar, the crop view, expressions, settings rows, attendance,
 * dropdowns, document sharing, file check icons and an anchor's barrage. Each field is a resource
 * id to be resolved through Resources, and nothing here computes a size.
 */
package unnamed;

public final class Dimens {
    public static final int calendar_extra_top = com.tencent.wework.R.dimen.calendar_extra_top;
    public static final int calendar_extra_bottom = com.tencent.wework.R.dimen.calendar_extra_bottom;
    /**
     * The crop view's handle size and its top and bottom paddings, as ids.
     */
    public static final int cropHandleSize = com.tencent.wework.R.dimen.cropHandleSize;
    public static final int cropTopPadding = com.tencent.wework.R.dimen.cropTopPadding;
    public static final int cropBottomPadding = com.tencent.wework.R.dimen.cropBottomPadding;
    /**
     * common_48 and common_50 are named after their resources; read the pixel value from Resources
     * rather than from the name.
     */
    public static final int common_48 = com.tencent.wework.R.dimen.common_48;
    public static final int common_50 = com.tencent.wework.R.dimen.common_50;
    public static final int expression_item_size = com.tencent.wework.R.dimen.expression_item_size;
    public static final int expression_horizontal_padding = com.tencent.wework.R.dimen.expression_horizontal_padding;
    public static final int expression_column_width = com.tencent.wework.R.dimen.expression_column_width;
    public static final int dividerHeight = com.tencent.wework.R.dimen.set_divider_height;
    public static final int itemHeight = com.tencent.wework.R.dimen.set_item_height;
    /** How far the attendance page's rows slide in. */
    public static final int slideOffset = com.tencent.wework.R.dimen.att_slide_offset;

    /**
     * The same id as DimenIds.dropdown_menu_width.
     */
    public static final int dropdown_menu_width = com.tencent.wework.R.dimen.dropdown_menu_width;
    public static final int wedoc_share_button_height = com.tencent.wework.R.dimen.wedoc_share_button_height;
    public static final int fileCheckIconPadding = com.tencent.wework.R.dimen.file_check_icon_padding;

    // the anchor's live room
    public static final int barrage_bottom_margin = com.tencent.wework.R.dimen.anchor_barrage_bottom_margin;
}
