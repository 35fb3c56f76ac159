/*
 * Holds R.color ids for two groups of meeting colours as static int constants. The fields from
 * app_closed_text to text_secondary read meeting_profile_ resources, and those from
 * button_background on read meeting_detail_ resources. Fields in the two groups with similar names
 * point at different resources, so the prefix of the resource decides which screen a change
 * reaches.
 */
package unnamed;

/** Colours of the meeting edition page. */
public final class ColorRes8 {
    /**
     * Private so the class is never instantiated; its members are read only as static fields.
     */
    private ColorRes8() {
    }

    /**
     * The closed and open states of an app each have their own text colour.
     */
    public static final int app_closed_text = com.tencent.wework.R.color.meeting_profile_app_closed;
    public static final int app_opened_text = com.tencent.wework.R.color.meeting_profile_app_opened;
    public static final int arrow_tint = com.tencent.wework.R.color.meeting_profile_arrow_tint;
    public static final int cell_bg = com.tencent.wework.R.color.meeting_profile_cell_bg;
    public static final int divider = com.tencent.wework.R.color.meeting_profile_divider;
    public static final int link = com.tencent.wework.R.color.meeting_profile_link;
    public static final int page_bg = com.tencent.wework.R.color.meeting_profile_page_bg;
    public static final int sync_icon_tint = com.tencent.wework.R.color.meeting_profile_sync_icon_tint;
    /**
     * text_primary reads meeting_profile_primary_text and text_secondary reads
     * meeting_profile_secondary_text, with the word order reversed.
     */
    public static final int text_primary = com.tencent.wework.R.color.meeting_profile_primary_text;
    public static final int text_secondary = com.tencent.wework.R.color.meeting_profile_secondary_text;
    /**
     * From here on each field reads meeting_detail_ plus its own name.
     */
    public static final int button_background = com.tencent.wework.R.color.meeting_detail_button_background;
    public static final int button_text_light = com.tencent.wework.R.color.meeting_detail_button_text_light;
    public static final int button_text_primary = com.tencent.wework.R.color.meeting_detail_button_text_primary;
    public static final int cell_background = com.tencent.wework.R.color.meeting_detail_cell_background;
    public static final int contentBackground = com.tencent.wework.R.color.meeting_detail_content_background;
    /**
     * The suffix after a name in another corp and the suffix for WeChat contacts (wechat_suffix
     * below) are separate colours.
     */
    public static final int corp_suffix = com.tencent.wework.R.color.meeting_detail_corp_suffix;
    /**
     * divider_color belongs to the detail group; the profile group's divider is the divider field
     * above.
     */
    public static final int divider_color = com.tencent.wework.R.color.meeting_detail_divider_color;
    public static final int highlight = com.tencent.wework.R.color.meeting_detail_highlight;
    public static final int highlight_text = com.tencent.wework.R.color.meeting_detail_highlight_text;
    public static final int icon_tint = com.tencent.wework.R.color.meeting_detail_icon_tint;
    public static final int list_bullet = com.tencent.wework.R.color.meeting_detail_list_bullet;
    public static final int normal_tint = com.tencent.wework.R.color.meeting_detail_normal_tint;
    /**
     * page_background and page_bg are different resources, one for each group.
     */
    public static final int page_background = com.tencent.wework.R.color.meeting_detail_page_background;
    public static final int secondary_text = com.tencent.wework.R.color.meeting_detail_secondary_text;
    public static final int share_icon_tint = com.tencent.wework.R.color.meeting_detail_share_icon_tint;
    public static final int spaceBackground = com.tencent.wework.R.color.meeting_detail_space_background;
    public static final int sub_title_text = com.tencent.wework.R.color.meeting_detail_sub_title_text;
    public static final int title_text = com.tencent.wework.R.color.meeting_detail_title_text;
    public static final int value_text = com.tencent.wework.R.color.meeting_detail_value_text;
    public static final int wechat_suffix = com.tencent.wework.R.color.meeting_detail_wechat_suffix;
    /**
     * The colour for mentions reads meeting_detail_weui_text_color_at.
     */
    public static final int weui_text_color_at = com.tencent.wework.R.color.meeting_detail_weui_text_color_at;
}
