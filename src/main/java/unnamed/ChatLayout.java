package unnamed;

/** R.layout ids of the meeting chat panel. */
public final class ChatLayout {
    public static final int not_ready_tip = com.tencent.wework.R.layout.meeting_chat_not_ready_tip;
    public static final int tips_bubble = com.tencent.wework.R.layout.meeting_chat_tips_bubble;
}
