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
    public static final int log_deleted = com.tencent.wework.R.string.log_detail_log_deleted;
    public static final int log_load_error = com.tencent.wework.R.string.log_detail_log_load_error;
    public static final int menu_edit = com.tencent.wework.R.string.log_detail_menu_edit;
    public static final int menu_forward = com.tencent.wework.R.string.log_detail_menu_forward;
    public static final int menu_delete = com.tencent.wework.R.string.log_detail_menu_delete;
    public static final int deleting = com.tencent.wework.R.string.log_detail_deleting;
    public static final int delete_success = com.tencent.wework.R.string.log_detail_delete_success;
    public static final int delete_failed = com.tencent.wework.R.string.log_detail_delete_failed;
    public static final int delete_confirm_message = com.tencent.wework.R.string.log_detail_delete_confirm_message;
    public static final int delete_confirm_ok = com.tencent.wework.R.string.log_detail_delete_confirm_ok;
    public static final int delete_confirm_cancel = com.tencent.wework.R.string.log_detail_delete_confirm_cancel;
    public static final int detail_title = com.tencent.wework.R.string.log_detail_detail_title;
    public static final int own_log_title_format = com.tencent.wework.R.string.log_detail_own_log_title_format;
    public static final int other_log_title_format = com.tencent.wework.R.string.log_detail_other_log_title_format;
    public static final int cc_list_empty = com.tencent.wework.R.string.log_detail_cc_list_empty;
    public static final int cc_list_format = com.tencent.wework.R.string.log_detail_cc_list_format;
    public static final int x5UpdatingContent = com.tencent.wework.R.string.x5UpdatingContent;
    public static final int x5UpdatedRebootContent = com.tencent.wework.R.string.x5UpdatedRebootContent;
    public static final int x5UpdatedRebootNowBtn = com.tencent.wework.R.string.x5UpdatedRebootNowBtn;
    public static final int x5UpdatedRebootLaterBtn = com.tencent.wework.R.string.x5UpdatedRebootLaterBtn;}
