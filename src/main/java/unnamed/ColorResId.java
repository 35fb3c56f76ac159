/*
 * Holds resource ids for contact detail and contact list layouts as static int constants. Most are
 * R.dimen ids read as sizes: the cd_ ones for detail rows and the cs_ ones for lists. One field
 * holds a colour id instead.
 */
package unnamed;

/** Dimensions of the contact detail rows. */
public class ColorResId {
    /**
     * The cd_ dimensions from here to titleWidthSmall share the detail rows' name prefix.
     */
    public static final int contentVerticalPadding = com.tencent.wework.R.dimen.cd_content_vertical_padding;
    public static final int dividerHeight = com.tencent.wework.R.dimen.cd_divider_height;
    public static final int hintItemHeight = com.tencent.wework.R.dimen.cd_hint_item_height;
    public static final int hintMarginLeft = com.tencent.wework.R.dimen.cd_hint_margin_left;
    public static final int itemMinHeight = com.tencent.wework.R.dimen.cd_item_min_height;
    /**
     * Three title widths, large, medium and small, each a separate dimension.
     */
    public static final int titleWidthLarge = com.tencent.wework.R.dimen.cd_title_width_large;
    public static final int titleWidthMedium = com.tencent.wework.R.dimen.cd_title_width_medium;
    public static final int titleWidthSmall = com.tencent.wework.R.dimen.cd_title_width_small;
    /**
     * An R.color id among dimension ids; it must be read as a colour, and a dimension lookup would
     * not find it.
     */
    public static final int text_highlighted = com.tencent.wework.R.color.cs_text_highlighted;
    /**
     * From here the fields read cs_ dimensions; ITEM_SIZE and ITEM_MARGIN are upper-case yet are
     * ordinary dimension ids.
     */
    public static final int contact_item_nickname_max_width = com.tencent.wework.R.dimen.cs_contact_item_nickname_max_width;
    public static final int ITEM_SIZE = com.tencent.wework.R.dimen.cs_item_size;
    public static final int ITEM_MARGIN = com.tencent.wework.R.dimen.cs_item_margin;
    public static final int header_height = com.tencent.wework.R.dimen.cs_header_height;
    public static final int footer_text_size = com.tencent.wework.R.dimen.cs_footer_text_size;
    public static final int load_more_text_size = com.tencent.wework.R.dimen.cs_load_more_text_size;
    public static final int contentPaddingWide = com.tencent.wework.R.dimen.cs_content_padding_wide;
    public static final int headPadding = com.tencent.wework.R.dimen.cs_head_padding;
    public static final int contentPadding = com.tencent.wework.R.dimen.cs_content_padding;
    public static final int headPaddingFirst = com.tencent.wework.R.dimen.cs_head_padding_first;
    public static final int f = com.tencent.wework.R.dimen.cs_f;
    public static final int g = com.tencent.wework.R.dimen.cs_g;
}
