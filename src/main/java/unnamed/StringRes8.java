package unnamed;

/** Strings of the meeting's limit checks. */
public final class StringRes8 {
    private StringRes8() {
    }

    public static final int advancedFuncUnavailable = com.tencent.wework.R.string.meeting_advanced_func_unavailable;
    public static final int limitDialogTitle = com.tencent.wework.R.string.meeting_limit_dialog_title;
    public static final int limitDialogConfirm = com.tencent.wework.R.string.meeting_limit_dialog_confirm;
    public static final int limitDialogCancel = com.tencent.wework.R.string.meeting_limit_dialog_cancel;
    public static final int installAppTitle = com.tencent.wework.R.string.meeting_install_app_title;
    public static final int installAppButton = com.tencent.wework.R.string.meeting_install_app_button;
    public static final int profileShareTitle = com.tencent.wework.R.string.meeting_profile_share_title;
    public static final int profileShareContent = com.tencent.wework.R.string.meeting_profile_share_content;
    public static final int attend_status_busy = com.tencent.wework.R.string.attend_status_busy;
    public static final int attend_status_in_progress = com.tencent.wework.R.string.attend_status_in_progress;
    public static final int attend_status_joined = com.tencent.wework.R.string.attend_status_joined;
    public static final int attend_status_other = com.tencent.wework.R.string.attend_status_other;
    public static final int cancel = com.tencent.wework.R.string.cancel;
    public static final int confirm = com.tencent.wework.R.string.confirm;
    public static final int common_switch = com.tencent.wework.R.string.meeting_common_switch;
    public static final int copy_meeting_code = com.tencent.wework.R.string.copy_meeting_code;
    public static final int enter_confirm_btn1 = com.tencent.wework.R.string.enter_confirm_btn1;
    public static final int enter_confirm_content = com.tencent.wework.R.string.enter_confirm_content;
    public static final int enter_confirm_content1 = com.tencent.wework.R.string.enter_confirm_content1;
    public static final int enter_confirm_content2 = com.tencent.wework.R.string.enter_confirm_content2;
    public static final int enter_confirm_title = com.tencent.wework.R.string.enter_confirm_title;
    public static final int enter_confirm_title1 = com.tencent.wework.R.string.enter_confirm_title1;
    public static final int enter_confirm_title2 = com.tencent.wework.R.string.enter_confirm_title2;
    public static final int enter_meeting = com.tencent.wework.R.string.enter_meeting;
    public static final int input_password_hint = com.tencent.wework.R.string.input_password_hint;
    public static final int input_password_title = com.tencent.wework.R.string.input_password_title;
    public static final int meeting_disabled_tip = com.tencent.wework.R.string.meeting_disabled_tip;
    public static final int meeting_param_error = com.tencent.wework.R.string.meeting_param_error;
    public static final int mini_meeting_tip = com.tencent.wework.R.string.mini_meeting_tip;
    public static final int schedule_load_failed = com.tencent.wework.R.string.schedule_load_failed;
    public static final int schedule_no_meeting_tip = com.tencent.wework.R.string.schedule_no_meeting_tip;
    public static final int switch_confirm_content = com.tencent.wework.R.string.switch_confirm_content;
    public static final int switch_confirm_content1 = com.tencent.wework.R.string.switch_confirm_content1;
    public static final int switch_confirm_content2 = com.tencent.wework.R.string.switch_confirm_content2;
    public static final int switch_confirm_title = com.tencent.wework.R.string.switch_confirm_title;
    public static final int switch_confirm_title1 = com.tencent.wework.R.string.switch_confirm_title1;
    public static final int switch_confirm_title2 = com.tencent.wework.R.string.switch_confirm_title2;

    public static final int GROUP_MEETING_ADDR = com.tencent.wework.R.string.meeting_group_meeting_addr;
    public static final int GROUP_MEETING_CREATE_ALL_MEMBERS = com.tencent.wework.R.string.meeting_group_meeting_create_all_members;

    // the export of a meeting's members
    public static final int export_doc_disabled_desc = com.tencent.wework.R.string.meeting_export_doc_disabled_desc;
    public static final int export_doc_disabled_confirm = com.tencent.wework.R.string.meeting_export_doc_disabled_confirm;
    public static final int export_disk = com.tencent.wework.R.string.meeting_export_disk;
    public static final int export_doc = com.tencent.wework.R.string.meeting_export_doc;
    public static final int meeting_info_member_in_export = com.tencent.wework.R.string.meeting_info_member_in_export;
    public static final int export_fail_default_desc = com.tencent.wework.R.string.meeting_export_fail_default_desc;
    public static final int export_fail_title = com.tencent.wework.R.string.meeting_export_fail_title;
    public static final int member_export_jump_desc = com.tencent.wework.R.string.meeting_member_export_jump_desc;
    public static final int export_wait_desc = com.tencent.wework.R.string.meeting_export_wait_desc;
    public static final int member_export_close_desc = com.tencent.wework.R.string.meeting_member_export_close_desc;
    public static final int admin_certify_link = com.tencent.wework.R.string.meeting_profile_admin_certify_link;
    public static final int app_closed = com.tencent.wework.R.string.meeting_profile_app_not_opened;
    public static final int app_opened = com.tencent.wework.R.string.meeting_profile_app_opened;
    public static final int concurrency_tips_format = com.tencent.wework.R.string.meeting_profile_concurrency_tips_format;
    public static final int concurrent_limit_format = com.tencent.wework.R.string.meeting_profile_concurrent_limit_format;
    public static final int concurrent_limit_title = com.tencent.wework.R.string.meeting_profile_concurrent_limit_title;
    public static final int exclusive_meeting_room_title = com.tencent.wework.R.string.meeting_profile_exclusive_meeting_room_title;
    public static final int free_version = com.tencent.wework.R.string.meeting_profile_free_version;
    public static final int free_version_mark = com.tencent.wework.R.string.meeting_profile_free_version_mark;
    public static final int inmeeting_limit_format = com.tencent.wework.R.string.meeting_profile_inmeeting_limit_format;
    public static final int inmeeting_limit_title = com.tencent.wework.R.string.meeting_profile_inmeeting_limit_title;
    public static final int meeting_profile_desc = com.tencent.wework.R.string.meeting_profile_desc;
    public static final int meeting_profile_title = com.tencent.wework.R.string.meeting_profile_title;
    public static final int member_certify_link = com.tencent.wework.R.string.meeting_profile_member_certify_link;
    public static final int paid_version = com.tencent.wework.R.string.meeting_profile_paid_version;
    public static final int personal_meeting_unit = com.tencent.wework.R.string.meeting_profile_personal_meeting_unit;
    public static final int professional_intro_title = com.tencent.wework.R.string.meeting_profile_professional_introduce_title;
    public static final int professional_manager_title = com.tencent.wework.R.string.meeting_profile_professional_manager_title;
    public static final int trial_version = com.tencent.wework.R.string.meeting_profile_trial_version;
    public static final int view_detail_h5_title = com.tencent.wework.R.string.meeting_profile_view_detail_h5_title;
}
