package unnamed;

/** Strings of the meeting detail page. */
public final class ResString {
    private ResString() {
    }

    public static final int dialogPrimaryButton = com.tencent.wework.R.string.meeting_detail_dialog_primary_button;
    public static final int dialogSecondaryButton = com.tencent.wework.R.string.meeting_detail_dialog_secondary_button;
    public static final int meetingEnded = com.tencent.wework.R.string.meeting_detail_meeting_ended;
    public static final int meetingInProgress = com.tencent.wework.R.string.meeting_detail_meeting_in_progress;
    public static final int meetingPassword = com.tencent.wework.R.string.meeting_detail_meeting_password;
    public static final int recordDialogMessage = com.tencent.wework.R.string.meeting_detail_record_dialog_message;
    public static final int recordDialogOtherMessage = com.tencent.wework.R.string.meeting_detail_record_dialog_other_message;
    public static final int recordDialogSecondaryButton = com.tencent.wework.R.string.meeting_detail_record_dialog_secondary_button;
    public static final int recordDialogTitle = com.tencent.wework.R.string.meeting_detail_record_dialog_title;
    public static final int timeFormat24h = com.tencent.wework.R.string.meeting_detail_time_format24h;
}
