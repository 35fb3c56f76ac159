/*
 * Holds the drawable ids of the meeting detail page's ended and in-progress status icons; it is
 * never instantiated.
 */
package unnamed;

/** Pictures of the meeting detail page. */
public final class ResDrawable {
    private ResDrawable() {
    }

    public static final int meetingEndedIcon = com.tencent.wework.R.drawable.meeting_detail_meeting_ended_icon;
    public static final int meetingInProgressIcon = com.tencent.wework.R.drawable.meeting_detail_meeting_in_progress_icon;
}
