package unnamed;

public final class DrawableRes3 {
    public static final int bottom_dialog_background = com.tencent.wework.R.drawable.bottom_dialog_background;
    public static final int checked = com.tencent.wework.R.drawable.checked;
    public static final int close_icon_alternate = com.tencent.wework.R.drawable.close_icon_alternate;
    public static final int dialog_background = com.tencent.wework.R.drawable.dialog_background;
    public static final int dialog_check_icon = com.tencent.wework.R.drawable.dialog_check_icon;
    public static final int dialog_edit_background = com.tencent.wework.R.drawable.dialog_edit_background;
    public static final int dialog_title_background = com.tencent.wework.R.drawable.dialog_title_background;
    public static final int ic_arrow_black = com.tencent.wework.R.drawable.ic_arrow_black;
    public static final int item_background = com.tencent.wework.R.drawable.item_background;
    public static final int item_indicator = com.tencent.wework.R.drawable.item_indicator;
    public static final int row_background = com.tencent.wework.R.drawable.row_background;
    public static final int iconDelete = com.tencent.wework.R.drawable.mail_bar_delete;
    public static final int iconEdit = com.tencent.wework.R.drawable.mail_bar_edit;
    public static final int iconShare = com.tencent.wework.R.drawable.mail_bar_share;
    public static final int iconReply = com.tencent.wework.R.drawable.mail_bar_reply;
    public static final int iconFlag = com.tencent.wework.R.drawable.mail_bar_flag;
    public static final int iconClockSend = com.tencent.wework.R.drawable.mail_bar_clock;
    public static final int iconMore = com.tencent.wework.R.drawable.mail_bar_more;
    public static final int ICON_DOWNLOAD = com.tencent.wework.R.drawable.mail_attach_download;
    public static final int ICON_FILE_SHARE = com.tencent.wework.R.drawable.mail_attach_share;
    public static final int ICON_ERROR = com.tencent.wework.R.drawable.mail_attach_error;
    public static final int loading_icon_bg = com.tencent.wework.R.drawable.loading_icon_bg;
    public static final int exmail_ip_forbidden = com.tencent.wework.R.drawable.exmail_ip_forbidden;
    public static final int invalid_email_tips_icon = com.tencent.wework.R.drawable.invalid_email_tips_icon;
    public static final int password_toggle = com.tencent.wework.R.drawable.password_toggle;
    public static final int top_bar_back = com.tencent.wework.R.drawable.back_icon;
    public static final int topbar_back = com.tencent.wework.R.drawable.back_icon;
    public static final int location_map_marker = com.tencent.wework.R.drawable.location_map_marker;
    public static final int location_map_mask = com.tencent.wework.R.drawable.location_map_mask;
    public static final int share_mail_thumb = com.tencent.wework.R.drawable.share_mail_thumb;
}
