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
}
