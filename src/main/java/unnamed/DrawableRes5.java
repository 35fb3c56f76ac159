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
    public static final int icon_announcement = com.tencent.wework.R.drawable.icon_announcement;
    public static final int icon_app_10011 = com.tencent.wework.R.drawable.icon_app_10011;
    public static final int icon_app_10031 = com.tencent.wework.R.drawable.icon_app_10031;
    public static final int icon_app_10041 = com.tencent.wework.R.drawable.icon_app_10041;
    public static final int icon_app_10043 = com.tencent.wework.R.drawable.icon_app_10043;
    public static final int icon_app_10043_square = com.tencent.wework.R.drawable.icon_app_10043_square;
    public static final int icon_app_10044 = com.tencent.wework.R.drawable.icon_app_10044;
    public static final int icon_app_10045 = com.tencent.wework.R.drawable.icon_app_10045;
    public static final int icon_app_10045_square = com.tencent.wework.R.drawable.icon_app_10045_square;
    public static final int icon_app_20001 = com.tencent.wework.R.drawable.icon_app_20001;
    public static final int icon_app_default = com.tencent.wework.R.drawable.icon_app_default;
    public static final int icon_approval = com.tencent.wework.R.drawable.icon_approval;
    public static final int icon_customer_service = com.tencent.wework.R.drawable.icon_customer_service;
    public static final int icon_pstn = com.tencent.wework.R.drawable.icon_pstn;
    public static final int icon_workbench_10011 = com.tencent.wework.R.drawable.icon_workbench_10011;
    public static final int icon_workbench_10011_square = com.tencent.wework.R.drawable.icon_workbench_10011_square;
    public static final int icon_workbench_10031 = com.tencent.wework.R.drawable.icon_workbench_10031;
    public static final int icon_workbench_10031_square = com.tencent.wework.R.drawable.icon_workbench_10031_square;
    public static final int icon_workbench_10041 = com.tencent.wework.R.drawable.icon_workbench_10041;
    public static final int icon_workbench_10041_square = com.tencent.wework.R.drawable.icon_workbench_10041_square;
    public static final int icon_workbench_10049 = com.tencent.wework.R.drawable.icon_workbench_10049;
    public static final int icon_workbench_announcement = com.tencent.wework.R.drawable.icon_workbench_announcement;
    public static final int icon_workbench_announcement_square = com.tencent.wework.R.drawable.icon_workbench_announcement_square;
    public static final int icon_workbench_approval = com.tencent.wework.R.drawable.icon_workbench_approval;
    public static final int icon_workbench_approval_square = com.tencent.wework.R.drawable.icon_workbench_approval_square;
    public static final int icon_workbench_calendar = com.tencent.wework.R.drawable.icon_workbench_calendar;
    public static final int icon_workbench_colleague_post = com.tencent.wework.R.drawable.icon_workbench_colleague_post;
    public static final int icon_workbench_default = com.tencent.wework.R.drawable.icon_workbench_default;
    public static final int icon_workbench_disk = com.tencent.wework.R.drawable.icon_workbench_disk;
    public static final int icon_workbench_disk_list = com.tencent.wework.R.drawable.icon_workbench_disk_list;
    public static final int icon_workbench_disk_list_square = com.tencent.wework.R.drawable.icon_workbench_disk_list_square;
    public static final int icon_workbench_doc_list = com.tencent.wework.R.drawable.icon_workbench_doc_list;
    public static final int icon_workbench_group_management = com.tencent.wework.R.drawable.icon_workbench_group_management;
    public static final int icon_workbench_mail = com.tencent.wework.R.drawable.icon_workbench_mail;
    public static final int icon_workbench_mail_list = com.tencent.wework.R.drawable.icon_workbench_mail_list;
    public static final int icon_workbench_mail_list_square = com.tencent.wework.R.drawable.icon_workbench_mail_list_square;
    public static final int icon_workbench_mass_message = com.tencent.wework.R.drawable.icon_workbench_mass_message;
    public static final int icon_workbench_medical_notification = com.tencent.wework.R.drawable.icon_workbench_medical_notification;
    public static final int icon_workbench_meeting = com.tencent.wework.R.drawable.icon_workbench_meeting;
    public static final int icon_workbench_mini_meeting = com.tencent.wework.R.drawable.icon_workbench_mini_meeting;
    public static final int icon_workbench_moments = com.tencent.wework.R.drawable.icon_workbench_moments;
    public static final int icon_workbench_pstn = com.tencent.wework.R.drawable.icon_workbench_pstn;
    public static final int icon_workbench_pstn_square = com.tencent.wework.R.drawable.icon_workbench_pstn_square;
    public static final int icon_workbench_qy_disk = com.tencent.wework.R.drawable.icon_workbench_qy_disk;
    public static final int icon_workbench_resign = com.tencent.wework.R.drawable.icon_workbench_resign;
    public static final int icon_workbench_smart_collect = com.tencent.wework.R.drawable.icon_workbench_smart_collect;
    public static final int bg_sugg_container_article_5dp_top = com.tencent.wework.R.drawable.bg_sugg_container_article_5dp_top;
    public static final int pic_selected = com.tencent.wework.R.drawable.pic_selected;
    public static final int expression_panel_opened_icon = com.tencent.wework.R.drawable.expression_panel_opened_icon;
    public static final int expression_panel_closed_icon = com.tencent.wework.R.drawable.expression_panel_closed_icon;}
