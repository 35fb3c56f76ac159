package unnamed;

/** R.id ids of the meeting chat panel. */
public final class ChatIds {
    public static final int tip_message = com.tencent.wework.R.id.meeting_chat_tip_message;
    public static final int tip_cancel = com.tencent.wework.R.id.meeting_chat_tip_cancel;
    public static final int tip_retry = com.tencent.wework.R.id.meeting_chat_tip_retry;
}
