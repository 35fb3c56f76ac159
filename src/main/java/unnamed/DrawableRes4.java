/*
 * Named drawable ids for the meeting limit popups, the profile page and the meeting detail page.
 * The private constructor keeps the class a holder of constants only, with no instances.
 */
package unnamed;

/** Drawables of the meeting's limit popups. */
public final class DrawableRes4 {
    private DrawableRes4() {
    }

    /**
     * topIcon1 to topIcon4 are four separate images, numbered to match their resources.
     */
    public static final int topIcon1 = com.tencent.wework.R.drawable.meeting_limit_top_icon_1;
    public static final int topIcon2 = com.tencent.wework.R.drawable.meeting_limit_top_icon_2;
    public static final int topIcon3 = com.tencent.wework.R.drawable.meeting_limit_top_icon_3;
    public static final int topIcon4 = com.tencent.wework.R.drawable.meeting_limit_top_icon_4;
    public static final int error_icon = com.tencent.wework.R.drawable.meeting_export_error_icon;
    public static final int arrow_right = com.tencent.wework.R.drawable.arrow_right;
    /**
     * meeting_profile_icon points at the about-page logo, not at a profile-named resource.
     */
    public static final int meeting_profile_icon = com.tencent.wework.R.drawable.meeting_about_logo;
    public static final int paid_badge = com.tencent.wework.R.drawable.meeting_profile_paid_badge;
    /**
     * setting_info_icon and version_info_icon hold the same id, so both rows show one icon.
     */
    public static final int setting_info_icon = com.tencent.wework.R.drawable.meeting_profile_info_icon;
    public static final int sync_order_icon = com.tencent.wework.R.drawable.meeting_profile_sync_order_icon;
    public static final int version_info_icon = com.tencent.wework.R.drawable.meeting_profile_info_icon;
    /**
     * The header backgrounds come in pairs, plain and in-progress, for both the first and the v3
     * header. Picking the wrong member of a pair shows the other state.
     */
    public static final int bg_header_share = com.tencent.wework.R.drawable.meeting_detail_bg_header_share;
    public static final int bg_header_share_in_progress = com.tencent.wework.R.drawable.meeting_detail_bg_header_share_in_progress;
    public static final int bg_header_v3_share = com.tencent.wework.R.drawable.meeting_detail_bg_header_v3_share;
    public static final int bg_header_v3_share_in_progress = com.tencent.wework.R.drawable.meeting_detail_bg_header_v3_share_in_progress;
    public static final int button_bg_light = com.tencent.wework.R.drawable.meeting_detail_button_bg_light;
    public static final int button_bg_primary = com.tencent.wework.R.drawable.meeting_detail_button_bg_primary;
    /**
     * The copy icon and the copy text background each have a highlighted variant under its own
     * resource.
     */
    public static final int copy_icon = com.tencent.wework.R.drawable.meeting_detail_copy_icon;
    public static final int copy_icon_highlight = com.tencent.wework.R.drawable.meeting_detail_copy_icon_highlight;
    public static final int copy_text_bg = com.tencent.wework.R.drawable.meeting_detail_copy_text_bg;
    public static final int copy_text_bg_highlight = com.tencent.wework.R.drawable.meeting_detail_copy_text_bg_highlight;
    /**
     * ic_arrow_right, icon_arrow_right and arrow_right are three different drawables despite their
     * near names. Check the resource before swapping one for another.
     */
    public static final int ic_arrow = com.tencent.wework.R.drawable.meeting_detail_ic_arrow;
    public static final int ic_arrow_right = com.tencent.wework.R.drawable.meeting_detail_ic_arrow_right;
    public static final int ic_back = com.tencent.wework.R.drawable.meeting_detail_ic_back;
    public static final int ic_share = com.tencent.wework.R.drawable.meeting_detail_ic_share;
    public static final int ic_share_in_progress = com.tencent.wework.R.drawable.meeting_detail_ic_share_in_progress;
    public static final int icon_arrow_right = com.tencent.wework.R.drawable.meeting_detail_icon_arrow_right;
    public static final int icon_common_personlist_arrow = com.tencent.wework.R.drawable.meeting_detail_icon_common_personlist_arrow;
    public static final int icon_meeting_detail_chat = com.tencent.wework.R.drawable.meeting_detail_icon_meeting_detail_chat;
    public static final int icon_meeting_not_enter_range_tip = com.tencent.wework.R.drawable.meeting_detail_icon_meeting_not_enter_range_tip;
    public static final int icon_more = com.tencent.wework.R.drawable.meeting_detail_icon_more;
    public static final int meeting_default_cover_new = com.tencent.wework.R.drawable.meeting_detail_meeting_default_cover_new;
    public static final int minute_icon = com.tencent.wework.R.drawable.meeting_detail_minute_icon;
    public static final int record_duration_bg = com.tencent.wework.R.drawable.meeting_detail_record_duration_bg;
    public static final int transcript_icon = com.tencent.wework.R.drawable.meeting_detail_transcript_icon;
    public static final int ww_common_ic_menujiantou = com.tencent.wework.R.drawable.meeting_detail_ww_common_ic_menujiantou;
}
