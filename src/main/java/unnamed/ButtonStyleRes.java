package unnamed;

/** Text styles of the meeting detail page's buttons. */
public final class ButtonStyleRes {
    private ButtonStyleRes() {
    }

    public static final int enter = com.tencent.wework.R.style.MeetingDetail_enter;
    public static final int enterUnstarted = com.tencent.wework.R.style.MeetingDetail_enterUnstarted;
}
