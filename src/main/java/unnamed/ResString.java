/*
 * String resource ids of the meeting detail page and its document import sheet, kept as static
 * constants; the private constructor stops the class from being instantiated.
 */
package unnamed;

/** Strings of the meeting detail page. */
public final class ResString {
    private ResString() {
    }

    /**
     * Primary and secondary labels of the page's dialog buttons; the record dialog has its own
     * secondary label below.
     */
    public static final int dialogPrimaryButton = com.tencent.wework.R.string.meeting_detail_dialog_primary_button;
    public static final int dialogSecondaryButton = com.tencent.wework.R.string.meeting_detail_dialog_secondary_button;
    public static final int meetingEnded = com.tencent.wework.R.string.meeting_detail_meeting_ended;
    public static final int meetingInProgress = com.tencent.wework.R.string.meeting_detail_meeting_in_progress;
    public static final int meetingPassword = com.tencent.wework.R.string.meeting_detail_meeting_password;
    public static final int recordDialogMessage = com.tencent.wework.R.string.meeting_detail_record_dialog_message;
    public static final int recordDialogOtherMessage = com.tencent.wework.R.string.meeting_detail_record_dialog_other_message;
    public static final int recordDialogSecondaryButton = com.tencent.wework.R.string.meeting_detail_record_dialog_secondary_button;
    public static final int recordDialogTitle = com.tencent.wework.R.string.meeting_detail_record_dialog_title;
    /**
     * Named for a 24-hour time format; the text itself lives in the string resources, so check it
     * there before formatting with it.
     */
    public static final int timeFormat24h = com.tencent.wework.R.string.meeting_detail_time_format24h;

    // The meeting document import's sheet and notices.
    public static final int import_doc_from_meeting_attach = com.tencent.wework.R.string.meeting_import_doc_from_meeting_attach;
    /**
     * The import sources (meeting attachment, conversation, file, qydisk) keep the snake_case
     * names of their resources, unlike the fields above.
     */
    public static final int import_doc_from_conversation = com.tencent.wework.R.string.meeting_import_doc_from_conversation;
    public static final int import_doc_from_file = com.tencent.wework.R.string.meeting_import_doc_from_file;
    public static final int import_doc_from_qydisk = com.tencent.wework.R.string.meeting_import_doc_from_qydisk;
    public static final int import_doc_select_title = com.tencent.wework.R.string.meeting_import_doc_select_title;
    public static final int import_doc_loading = com.tencent.wework.R.string.meeting_import_doc_loading;
    /**
     * Notices for an import that can't go on: not in the meeting, file too large, or a failure.
     */
    public static final int import_doc_not_in_meeting = com.tencent.wework.R.string.meeting_import_doc_not_in_meeting;
    public static final int import_doc_file_too_large = com.tencent.wework.R.string.meeting_import_doc_file_too_large;
    public static final int import_doc_failed = com.tencent.wework.R.string.meeting_import_doc_failed;
    /**
     * confirm sits with the import strings but maps to a meeting_confirm resource, not a
     * meeting_detail one.
     */
    public static final int confirm = com.tencent.wework.R.string.meeting_confirm;
}
