package unnamed;

public final class DimenRes {
    public static final int dialog_action_padding_bottom = com.tencent.wework.R.dimen.dialog_action_padding_bottom;
    public static final int dialog_action_padding_horizontal = com.tencent.wework.R.dimen.dialog_action_padding_horizontal;
    public static final int dialog_check_margin_horizontal = com.tencent.wework.R.dimen.dialog_check_margin_horizontal;
    public static final int dialog_check_padding_bottom = com.tencent.wework.R.dimen.dialog_check_padding_bottom;
    public static final int dialog_check_padding_top = com.tencent.wework.R.dimen.dialog_check_padding_top;
    public static final int dialog_content_padding_top_no_title = com.tencent.wework.R.dimen.dialog_content_padding_top_no_title;
    public static final int dialog_content_text_size = com.tencent.wework.R.dimen.dialog_content_text_size;
    public static final int dialog_corner_radius = com.tencent.wework.R.dimen.dialog_corner_radius;
    public static final int dialog_edit_margin_bottom = com.tencent.wework.R.dimen.dialog_edit_margin_bottom;
    public static final int dialog_edit_margin_top = com.tencent.wework.R.dimen.dialog_edit_margin_top;
    public static final int dialog_message_padding_vertical = com.tencent.wework.R.dimen.dialog_message_padding_vertical;
    public static final int dialog_padding_horizontal = com.tencent.wework.R.dimen.dialog_padding_horizontal;
    public static final int dialog_side_padding = com.tencent.wework.R.dimen.dialog_side_padding;
    public static final int dialog_title_height = com.tencent.wework.R.dimen.dialog_title_height;
    public static final int dialog_title_padding = com.tencent.wework.R.dimen.dialog_title_padding;
    public static final int dialog_title_padding_top = com.tencent.wework.R.dimen.dialog_title_padding_top;
    public static final int dialog_title_text_size = com.tencent.wework.R.dimen.dialog_title_text_size;
    public static final int grid_horizontal_margin = com.tencent.wework.R.dimen.grid_horizontal_margin;
    public static final int item_height = com.tencent.wework.R.dimen.item_height;
    public static final int list_item_height = com.tencent.wework.R.dimen.list_item_height;
    public static final int bubbleIconWidth = com.tencent.wework.R.dimen.masked_image_bubble_icon_width;
    public static final int bubbleMaskTop = com.tencent.wework.R.dimen.masked_image_bubble_mask_top;
    public static final int bubbleMaskHeight = com.tencent.wework.R.dimen.masked_image_bubble_mask_height;
    public static final int bubbleMaskRadius = com.tencent.wework.R.dimen.masked_image_bubble_mask_radius;
    public static final int bubbleStrokeWidth = com.tencent.wework.R.dimen.masked_image_bubble_stroke_width;
    public static final int bubbleDotRadius = com.tencent.wework.R.dimen.masked_image_bubble_dot_radius;
    public static final int bubbleStrokePaintWidth = com.tencent.wework.R.dimen.masked_image_bubble_stroke_paint_width;
    public static final int unavailableTextSize = com.tencent.wework.R.dimen.masked_image_unavailable_text_size;
    public static final int common_margin_horizontal = com.tencent.wework.R.dimen.cs_common_margin_horizontal;
    public static final int common_margin_vertical = com.tencent.wework.R.dimen.cs_common_margin_vertical;
    public static final int common_text_size = com.tencent.wework.R.dimen.cs_common_text_size;
}
