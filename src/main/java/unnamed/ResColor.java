/*
 * Holds the colour resource ids of the meeting detail page as static constants; it is never
 * instantiated.
 */
package unnamed;

/** Colours of the meeting detail page. */
public final class ResColor {
    private ResColor() {
    }

    public static final int divider = com.tencent.wework.R.color.meeting_detail_divider;
    /**
     * Ended meetings use separate colours for the icon and for the text.
     */
    public static final int meetingEndedIcon = com.tencent.wework.R.color.meeting_detail_meeting_ended_icon;
    public static final int meetingEndedText = com.tencent.wework.R.color.meeting_detail_meeting_ended_text;
    public static final int meetingInProgress = com.tencent.wework.R.color.meeting_detail_meeting_in_progress;
    public static final int passwordCellBackground = com.tencent.wework.R.color.meeting_detail_password_cell_background;
}
