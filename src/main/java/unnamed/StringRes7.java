package unnamed;

public final class StringRes7 {
    public static final int count = com.tencent.wework.R.string.count;
    public static final int dialog_title_suffix = com.tencent.wework.R.string.dialog_title_suffix;
    public static final int loading = com.tencent.wework.R.string.loading;
    public static final int percent = com.tencent.wework.R.string.percent;
    public static final int channel_mail_normal = com.tencent.wework.R.string.channel_mail_normal;
    public static final int channel_mail_no_vibrate = com.tencent.wework.R.string.channel_mail_no_vibrate;
    public static final int channel_vip_normal = com.tencent.wework.R.string.channel_vip_normal;
    public static final int channel_vip_no_vibrate = com.tencent.wework.R.string.channel_vip_no_vibrate;
    public static final int channel_no_sound = com.tencent.wework.R.string.channel_no_sound;
    public static final int channel_no_sound_vibrate = com.tencent.wework.R.string.channel_no_sound_vibrate;
    public static final int channel_send_mail = com.tencent.wework.R.string.channel_send_mail;
    public static final int channel_on_going = com.tencent.wework.R.string.channel_on_going;
    public static final int channel_oppo_push = com.tencent.wework.R.string.channel_oppo_push;
    public static final int delete = com.tencent.wework.R.string.mail_bar_delete;
    public static final int edit = com.tencent.wework.R.string.mail_bar_edit;
    public static final int share = com.tencent.wework.R.string.mail_bar_share;
    public static final int reply = com.tencent.wework.R.string.mail_bar_reply;
    public static final int flag = com.tencent.wework.R.string.mail_bar_flag;
    public static final int clockSend = com.tencent.wework.R.string.mail_bar_clock_send;
    public static final int more = com.tencent.wework.R.string.mail_bar_more;
    public static final int STRING_CLICK_SHARE = com.tencent.wework.R.string.mail_attach_click_share;
    public static final int STRING_CLICK_OPEN = com.tencent.wework.R.string.mail_attach_click_open;
    public static final int STRING_CANCELLED = com.tencent.wework.R.string.mail_attach_cancelled;
    public static final int STRING_FAILED = com.tencent.wework.R.string.mail_attach_failed;
    public static final int STRING_WAITING = com.tencent.wework.R.string.mail_attach_waiting;
    public static final int STRING_DOWNLOADING = com.tencent.wework.R.string.mail_attach_downloading;
    public static final int STRING_DOWNLOAD_FAIL = com.tencent.wework.R.string.mail_attach_download_fail;
    public static final int copySuccessTip = com.tencent.wework.R.string.copySuccessTip;
    public static final int migrateLoginSuccessTips = com.tencent.wework.R.string.migrateLoginSuccessTips;
    public static final int loginPwdWrongTips = com.tencent.wework.R.string.loginPwdWrongTips;
    public static final int loginPwdWrongCancel = com.tencent.wework.R.string.loginPwdWrongCancel;
    public static final int loginPwdWrongHelp = com.tencent.wework.R.string.loginPwdWrongHelp;
    public static final int qq_mail_login_second_password_error = com.tencent.wework.R.string.qq_mail_login_second_password_error;
}
