package unnamed;

public final class StringIds {
    public static final int fileSizeLimitText = com.tencent.wework.R.string.fileSizeLimitText;
    public static final int confirmButton = com.tencent.wework.R.string.confirmButton;
    public static final int installTipText = com.tencent.wework.R.string.installTipText;
    public static final int input_invalid_tip = com.tencent.wework.R.string.input_invalid_tip;
    public static final int intentLaunchFailed = com.tencent.wework.R.string.intentLaunchFailed;
    public static final int networkUnavailable = com.tencent.wework.R.string.networkUnavailable;
    public static final int networkDialogConfirm = com.tencent.wework.R.string.networkDialogConfirm;
    public static final int recordAuthWebTitle = com.tencent.wework.R.string.recordAuthWebTitle;
    public static final int uploadFailed = com.tencent.wework.R.string.uploadFailed;

    public static final int cancel = com.tencent.wework.R.string.cancel;
    public static final int confirm = com.tencent.wework.R.string.confirm;
    public static final int default_ringtone = com.tencent.wework.R.string.default_ringtone;
    public static final int ringtone_selector_title = com.tencent.wework.R.string.ringtone_selector_title;
    public static final int important_contact_tip_title = com.tencent.wework.R.string.important_contact_tip_title;
    public static final int important_contact_tip_message = com.tencent.wework.R.string.important_contact_tip_message;
    public static final int setCoverAndSignTip = com.tencent.wework.R.string.moments_set_cover_and_sign_tip;
    public static final int newMsgCount = com.tencent.wework.R.string.moments_new_msg_count;
    public static final int w = com.tencent.wework.R.string.w;

    public static final int overlay_permission_tip = com.tencent.wework.R.string.overlay_permission_tip;
    public static final int overlay_permission_go_setting = com.tencent.wework.R.string.overlay_permission_go_setting;
    public static final int overlay_permission_cancel = com.tencent.wework.R.string.overlay_permission_cancel;
    public static final int overlay_permission_ok = com.tencent.wework.R.string.overlay_permission_ok;
    public static final int float_permission_guide_message = com.tencent.wework.R.string.float_permission_guide_message;
    public static final int float_permission_guide_confirm = com.tencent.wework.R.string.float_permission_guide_confirm;
    public static final int emergency_notify_default_name = com.tencent.wework.R.string.emergency_notify_default_name;
    public static final int agreement_text_after = com.tencent.wework.R.string.set_ir_agreement_text_after;
    public static final int agreement_text_before = com.tencent.wework.R.string.set_ir_agreement_text_before;
    public static final int agreement_text_link = com.tencent.wework.R.string.set_ir_agreement_text_link;
    public static final int identity_recognition_header = com.tencent.wework.R.string.set_ir_identity_recognition_header;
    public static final int identity_recognition_header_special = com.tencent.wework.R.string.set_ir_identity_recognition_header_special;
    public static final int identity_recognition_title = com.tencent.wework.R.string.set_ir_identity_recognition_title;
    public static final int identity_recognition_title_special = com.tencent.wework.R.string.set_ir_identity_recognition_title_special;
    public static final int defaultSearchHint = com.tencent.wework.R.string.cs_default_search_hint;
    public static final int alternateSearchHint = com.tencent.wework.R.string.cs_alternate_search_hint;
    public static final int file_upload_failure = com.tencent.wework.R.string.s6web_stringids_file_upload_failure;
    public static final int save_as_success = com.tencent.wework.R.string.s6web_stringids_save_as_success;
    public static final int save_image_failed = com.tencent.wework.R.string.s6web_stringids_save_image_failed;
    public static final int save_image_no_permission = com.tencent.wework.R.string.s6web_stringids_save_image_no_permission;
    public static final int save_image_succ = com.tencent.wework.R.string.s6web_stringids_save_image_succ;
    public static final int worktoast_forward_successful = com.tencent.wework.R.string.s6web_stringids_worktoast_forward_successful;
    public static final int ww_share_description = com.tencent.wework.R.string.s6web_stringids_ww_share_description;
    public static final int SUPPORT_UPGRADE_HELP_ID = com.tencent.wework.R.string.wxa_support_upgrade_help;
    public static final int BIND_FAIL_HELP_ID = com.tencent.wework.R.string.wxa_bind_fail_help;
    public static final int HELP_OK_ID = com.tencent.wework.R.string.wxa_help_ok;
    public static final int HELP_CANCEL_ID = com.tencent.wework.R.string.wxa_help_cancel;
    public static final int DEFAULT_TEXT_ID = com.tencent.wework.R.string.wxa_default_help;
    public static final int AUTH_TITLE_ID = com.tencent.wework.R.string.wxa_auth_title;
    public static final int AUTH_CONFIRM_ID = com.tencent.wework.R.string.wxa_auth_confirm;
    public static final int AUTH_CANCEL_ID = com.tencent.wework.R.string.wxa_auth_cancel;}
