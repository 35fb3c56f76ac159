package unnamed;

import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.weworklocal.foundation.model.Conversation;

/** A conversation as the lists show it: the engine's conversation and what is unread in it. */
public class ConversationItem2 {
    private final Conversation conversation;

    public ConversationItem2(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public int getUnreadCount() {
        WwConversation.Conversation info = conversation == null ? null : conversation.getInfo();
        return info == null ? 0 : info.unreadCount;
    }

    public boolean hasUnread() {
        return getUnreadCount() > 0;
    }

    /** The conversation's name ("" when it has none). */
    public String getDisplayName() {
        WwConversation.Conversation info = conversation == null ? null : conversation.getInfo();
        return info == null || info.name == null ? "" : info.name;
    }

    /** The conversation's local id (0 without one). */
    public long getId() {
        WwConversation.Conversation info = conversation == null ? null : conversation.getInfo();
        return info == null ? 0 : info.id;
    }

    public long getLocalId() {
        return getId();
    }

    /** The server's id of the conversation (an app's conversation: the app id). */
    public long getRemoteId() {
        WwConversation.Conversation info = conversation == null ? null : conversation.getInfo();
        return info == null ? 0 : info.remoteId;
    }

    /** A conversation of the out-of-corp contacts, shown on the main screen rather than in the message list. */
    public boolean isOutWework() {
        WwConversation.Conversation info = conversation == null ? null : conversation.getInfo();
        return info != null && (info.flags & Conversation.FLAG_OUT_CONTACT) != 0;
    }
}
