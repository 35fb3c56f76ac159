/*
 * Holds R.color ids for list rows, tags, the top bar and group avatars as static int constants.
 * Most of the text and background fields read list_ resources under names that differ from the
 * fields, so the resource name is the one to search for. Z, M and T keep their resource names
 * exactly.
 */
package unnamed;

/** Colour ids (R.color). */
public final class ColorRes4 {
    /** The cell behind each photo of a group avatar. */
    public static final int common_0_i = com.tencent.wework.R.color.multi_photo_cell_background;
    /**
     * The list_ colours from here to introTextColor each map to a list_ resource named after the
     * field.
     */
    public static final int sampleTextColor = com.tencent.wework.R.color.list_sample_text;
    public static final int catalogTitleColor = com.tencent.wework.R.color.list_catalog_title;
    public static final int TEXT_SECONDARY = com.tencent.wework.R.color.list_text_secondary;
    public static final int TEXT_LABEL = com.tencent.wework.R.color.list_text_label;
    public static final int smallText = com.tencent.wework.R.color.list_small_text;
    public static final int tagText = com.tencent.wework.R.color.list_tag_text;
    public static final int memberTextColor = com.tencent.wework.R.color.list_member_text;
    public static final int introTextColor = com.tencent.wework.R.color.list_intro_text;
    /**
     * Reads divider_line, a shared name rather than a list_ resource.
     */
    public static final int dividerColor = com.tencent.wework.R.color.divider_line;
    public static final int cellBackground = com.tencent.wework.R.color.list_cell_background;
    public static final int Z = com.tencent.wework.R.color.Z;
    public static final int M = com.tencent.wework.R.color.M;
    public static final int T = com.tencent.wework.R.color.T;
    public static final int contentBackground = com.tencent.wework.R.color.list_content_background;
    public static final int float_mask_color = com.tencent.wework.R.color.float_mask_color;
    /**
     * Reads s6web_top_bar_background, not the list_ family.
     */
    public static final int topBarBackground = com.tencent.wework.R.color.s6web_top_bar_background;
    public static final int bar_item_ripple = com.tencent.wework.R.color.bar_item_ripple;
    /**
     * The group avatar's clip background in light and dark forms, and the photo background behind
     * it.
     */
    public static final int clipBackground = com.tencent.wework.R.color.group_avatar_clip_background;
    public static final int clipBackgroundDark = com.tencent.wework.R.color.group_avatar_clip_background_dark;
    public static final int photoBackground = com.tencent.wework.R.color.group_avatar_photo_background;
    public static final int az_index_header_text = com.tencent.wework.R.color.az_index_header_text;
}
