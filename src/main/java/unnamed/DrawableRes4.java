package unnamed;

/** Drawables of the meeting's limit popups. */
public final class DrawableRes4 {
    private DrawableRes4() {
    }

    public static final int topIcon1 = com.tencent.wework.R.drawable.meeting_limit_top_icon_1;
    public static final int topIcon2 = com.tencent.wework.R.drawable.meeting_limit_top_icon_2;
    public static final int topIcon3 = com.tencent.wework.R.drawable.meeting_limit_top_icon_3;
    public static final int topIcon4 = com.tencent.wework.R.drawable.meeting_limit_top_icon_4;
    public static final int error_icon = com.tencent.wework.R.drawable.meeting_export_error_icon;
    public static final int arrow_right = com.tencent.wework.R.drawable.arrow_right;
    public static final int meeting_profile_icon = com.tencent.wework.R.drawable.meeting_about_logo;
    public static final int paid_badge = com.tencent.wework.R.drawable.meeting_profile_paid_badge;
    public static final int setting_info_icon = com.tencent.wework.R.drawable.meeting_profile_info_icon;
    public static final int sync_order_icon = com.tencent.wework.R.drawable.meeting_profile_sync_order_icon;
    public static final int version_info_icon = com.tencent.wework.R.drawable.meeting_profile_info_icon;
}
