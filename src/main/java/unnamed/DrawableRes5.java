package unnamed;

/** Drawables of the message items: sender avatars by kind of sender, card and file backgrounds. */
public final class DrawableRes5 {
    private DrawableRes5() {
    }

    public static final int adminMessageCardStyle = com.tencent.wework.R.drawable.msg_admin_message_card_style;
    public static final int appCard = com.tencent.wework.R.drawable.msg_app_card;
    public static final int avatar_anonymous = com.tencent.wework.R.drawable.msg_avatar_anonymous;
    public static final int avatar_app_default = com.tencent.wework.R.drawable.msg_avatar_app_default;
    public static final int avatar_assistant = com.tencent.wework.R.drawable.msg_avatar_assistant;
    public static final int avatar_attendance = com.tencent.wework.R.drawable.msg_avatar_attendance;
    public static final int avatar_builtin_app = com.tencent.wework.R.drawable.msg_avatar_builtin_app;
    public static final int avatar_helper = com.tencent.wework.R.drawable.msg_avatar_helper;
    public static final int avatar_meeting = com.tencent.wework.R.drawable.msg_avatar_meeting;
    public static final int avatar_mini_meeting = com.tencent.wework.R.drawable.msg_avatar_mini_meeting;
    public static final int avatar_notice = com.tencent.wework.R.drawable.msg_avatar_notice;
    public static final int avatar_official = com.tencent.wework.R.drawable.msg_avatar_official;
    public static final int avatar_official_alt = com.tencent.wework.R.drawable.msg_avatar_official_alt;
    public static final int avatar_rtx_team = com.tencent.wework.R.drawable.msg_avatar_rtx_team;
    public static final int avatar_service_notification = com.tencent.wework.R.drawable.msg_avatar_service_notification;
    public static final int fileBgSpecial = com.tencent.wework.R.drawable.msg_file_bg_special;
    public static final int kefu_icon_res = com.tencent.wework.R.drawable.msg_kefu_icon_res;
    public static final int messageBg = com.tencent.wework.R.drawable.msg_message_bg;

    public static final int ic_open_with_other = com.tencent.wework.R.drawable.ic_open_with_other;
    public static final int ic_save_local = com.tencent.wework.R.drawable.ic_save_local;
    public static final int ic_mail = com.tencent.wework.R.drawable.ic_mail;
    public static final int ic_wechat = com.tencent.wework.R.drawable.ic_wechat;
    public static final int ic_favorite = com.tencent.wework.R.drawable.ic_favorite;
    public static final int ic_forward = com.tencent.wework.R.drawable.ic_forward;
    public static final int ic_cloud_disk = com.tencent.wework.R.drawable.ic_cloud_disk;
    public static final int ic_cloud_disk_alt = com.tencent.wework.R.drawable.ic_cloud_disk_alt;
    public static final int extra_red_dot = com.tencent.wework.R.drawable.extra_red_dot;
    public static final int icon_empty_conversation = com.tencent.wework.R.drawable.icon_empty_conversation;
    public static final int icon_financial_tips = com.tencent.wework.R.drawable.icon_financial_tips;
    public static final int icon_menu_add_customer = com.tencent.wework.R.drawable.icon_menu_add_customer;
    public static final int icon_menu_app = com.tencent.wework.R.drawable.icon_menu_app;
    public static final int icon_menu_create_conversation = com.tencent.wework.R.drawable.icon_menu_create_conversation;
    public static final int icon_menu_end_rest = com.tencent.wework.R.drawable.icon_menu_end_rest;
    public static final int icon_menu_invite = com.tencent.wework.R.drawable.icon_menu_invite;
    public static final int icon_menu_rest = com.tencent.wework.R.drawable.icon_menu_rest;
    public static final int icon_menu_scan = com.tencent.wework.R.drawable.icon_menu_scan;
    public static final int icon_more = com.tencent.wework.R.drawable.icon_more;
    public static final int icon_search = com.tencent.wework.R.drawable.icon_search;
    public static final int icon_settings = com.tencent.wework.R.drawable.icon_settings;
    public static final int icon_title_arrow = com.tencent.wework.R.drawable.icon_title_arrow;
    public static final int icon_voice_receiver = com.tencent.wework.R.drawable.icon_voice_receiver;
}
