package unnamed;

/** R.color ids of the meeting chat panel. */
public final class ChatColors {
    public static final int notice_tip_text = com.tencent.wework.R.color.meeting_chat_notice_tip_text;
}
