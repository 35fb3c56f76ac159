package unnamed;

public final class Strings {
    public static final int log_list_title = com.tencent.wework.R.string.log_list_title;
    public static final int empty_log_text = com.tencent.wework.R.string.empty_log_text;
    public static final int today = com.tencent.wework.R.string.today;
    public static final int date_format = com.tencent.wework.R.string.date_format;
    public static final int month_format = com.tencent.wework.R.string.month_format;
    public static final int clearing_cache = com.tencent.wework.R.string.set_clearing_cache;
    public static final int message_not_support = com.tencent.wework.R.string.message_not_support;
    public static final int expand_group = com.tencent.wework.R.string.set_expand_group;
    public static final int collapse_group = com.tencent.wework.R.string.set_collapse_group;
    public static final int mail_box_setting_title = com.tencent.wework.R.string.mail_box_setting_title;
    public static final int push_folder_required = com.tencent.wework.R.string.push_folder_required;
    public static final int ok = com.tencent.wework.R.string.ok;
}
