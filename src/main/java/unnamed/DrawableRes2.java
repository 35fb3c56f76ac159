/*
 * Gathers resource ids under short names for the meeting screens: icons, popup backgrounds,
 * notification icons and one colour. Several names point at one resource, so code using either
 * name gets the same image.
 */
package unnamed;

/** Drawable ids (R.drawable). */
public final class DrawableRes2 {
    public static final int addMemberIcon = com.tencent.wework.R.drawable.ic_add_member;
    public static final int voip_btn_group_popbg_rb = com.tencent.wework.R.drawable.voip_btn_group_popbg_rb;
    public static final int voip_btn_group_popbg_lb = com.tencent.wework.R.drawable.voip_btn_group_popbg_lb;
    public static final int voip_btn_group_popbg_rt = com.tencent.wework.R.drawable.voip_btn_group_popbg_rt;
    public static final int voip_btn_group_popbg_lt = com.tencent.wework.R.drawable.voip_btn_group_popbg_lt;
    /**
     * default_avatar and DEFAULT_HEAD_ICON hold the same avatar id; change both to keep them in
     * step.
     */
    public static final int default_avatar = com.tencent.wework.R.drawable.meeting_member_default_avatar;
    public static final int DEFAULT_HEAD_ICON = com.tencent.wework.R.drawable.meeting_member_default_avatar;
    public static final int meeting_see_member_icon = com.tencent.wework.R.drawable.meeting_see_member_icon;
    /**
     * The floating menu's on and off pairs: each state has its own drawable.
     */
    public static final int firstOnIcon = com.tencent.wework.R.drawable.floating_menu_first_on;
    public static final int firstOffIcon = com.tencent.wework.R.drawable.floating_menu_first_off;
    public static final int secondOnIcon = com.tencent.wework.R.drawable.floating_menu_second_on;
    public static final int secondOffIcon = com.tencent.wework.R.drawable.floating_menu_second_off;
    public static final int icon_video_on = com.tencent.wework.R.drawable.icon_video;
    public static final int icon_video_off = com.tencent.wework.R.drawable.meeting_icon_video_off;
    public static final int notificationIcon = com.tencent.wework.R.drawable.notification_small_icon;
    public static final int shareThumb = com.tencent.wework.R.drawable.icon_share;
    public static final int ic_camera_on = com.tencent.wework.R.drawable.meeting_ctrl_camera_on;
    public static final int ic_camera_off = com.tencent.wework.R.drawable.meeting_ctrl_camera_off;
    public static final int ic_mic_on = com.tencent.wework.R.drawable.meeting_ctrl_mic_on;
    public static final int ic_mic_off = com.tencent.wework.R.drawable.meeting_ctrl_mic_off;
    /**
     * An R.color id, not a drawable, so it belongs in colour lookups such as getColor, not
     * getDrawable.
     */
    public static final int inviteTextColor = com.tencent.wework.R.color.meeting_member_invite_text;
    public static final int inviteButtonBackground = com.tencent.wework.R.drawable.meeting_member_invite_bg;
    public static final int _v_meeting_allmembers = com.tencent.wework.R.drawable.cloud_meeting_all_members;

    /**
     * NOTIFY_SMALL_ICON, NOTIFY_SMALL_ICON_LEGACY and notificationIcon are the same small icon;
     * only the large icon is a different resource.
     */
    public static final int NOTIFY_SMALL_ICON = com.tencent.wework.R.drawable.notification_small_icon;
    public static final int NOTIFY_SMALL_ICON_LEGACY = com.tencent.wework.R.drawable.notification_small_icon;
    public static final int NOTIFY_LARGE_ICON = com.tencent.wework.R.drawable.notification_large_icon;
}
