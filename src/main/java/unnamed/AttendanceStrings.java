/*
 * Gives string resource ids for the attendance dialogs and record screens short names. Each
 * constant holds one R.string id, so reading it gives the same id as the resource class. The texts
 * come in groups: the update prompt, the forced check-in statement, the day's records and the
 * check-in notice.
 */
package unnamed;

/** R values of the attendance engine's dialog texts. */
public class AttendanceStrings {
    /**
     * Message and button of the prompt to update the app.
     */
    public static final int updateAppVersionMessage = com.tencent.wework.R.string.attendance_update_app_version_message;
    public static final int updateAppVersionButton = com.tencent.wework.R.string.attendance_update_app_version_button;
    /**
     * Message and confirm button of the forced check-in statement.
     */
    public static final int forceCheckinStatementMessage = com.tencent.wework.R.string.attendance_force_checkin_statement_message;
    public static final int forceCheckinStatementConfirm = com.tencent.wework.R.string.attendance_force_checkin_statement_confirm;
    public static final int todayRecordsTitle = com.tencent.wework.R.string.attendance_today_records_title;
    public static final int noRecordsToday = com.tencent.wework.R.string.attendance_no_records_today;
    public static final int checkInNoticeTitle = com.tencent.wework.R.string.attendance_check_in_notice_title;
    public static final int checkInNoticeText = com.tencent.wework.R.string.attendance_check_in_notice_text;
    public static final int recordsAway = com.tencent.wework.R.string.attendance_records_away;
    public static final int noRecordsDay = com.tencent.wework.R.string.attendance_no_records_day;
    public static final int notCheckedIn = com.tencent.wework.R.string.attendance_not_checked_in;
    public static final int recordException = com.tencent.wework.R.string.attendance_record_exception;
    public static final int detailTitle = com.tencent.wework.R.string.attendance_detail_title;
    public static final int openRecords = com.tencent.wework.R.string.attendance_open_records;
}
