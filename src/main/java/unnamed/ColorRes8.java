package unnamed;

/** Colours of the meeting edition page. */
public final class ColorRes8 {
    private ColorRes8() {
    }

    public static final int app_closed_text = com.tencent.wework.R.color.meeting_profile_app_closed;
    public static final int app_opened_text = com.tencent.wework.R.color.meeting_profile_app_opened;
    public static final int arrow_tint = com.tencent.wework.R.color.meeting_profile_arrow_tint;
    public static final int cell_bg = com.tencent.wework.R.color.meeting_profile_cell_bg;
    public static final int divider = com.tencent.wework.R.color.meeting_profile_divider;
    public static final int link = com.tencent.wework.R.color.meeting_profile_link;
    public static final int page_bg = com.tencent.wework.R.color.meeting_profile_page_bg;
    public static final int sync_icon_tint = com.tencent.wework.R.color.meeting_profile_sync_icon_tint;
    public static final int text_primary = com.tencent.wework.R.color.meeting_profile_primary_text;
    public static final int text_secondary = com.tencent.wework.R.color.meeting_profile_secondary_text;
}
