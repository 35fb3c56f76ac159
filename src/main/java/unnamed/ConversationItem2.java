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

    public long getRemoteId() {
        WwConversation.Conversation info = conversation == null ? null : conversation.getInfo();
        return info == null ? 0L : info.remoteId;
    }

    public boolean isGroupChat() {
        WwConversation.Conversation info = conversation == null ? null : conversation.getInfo();
        return info != null && info.type == Conversation.TYPE_GROUP;
    }

    public boolean isExternalGroup() {
        return conversation != null && conversation.IsExternalGroup();
    }

    /** The member of vid in this conversation; null when vid is not a member. */
    public GroupMember getMember(long vid) {
        WwConversation.ConvMember m = conversation == null ? null : conversation.getMemberByVid(vid);
        return m == null ? null : new GroupMember(m);
    }

    /** The conversation's local id (0 without one). */
    public long getId() {
        WwConversation.Conversation info = conversation == null ? null : conversation.getInfo();
        return info == null ? 0 : info.id;
    }

    public long getLocalId() {
        return getId();
    }

    /** A conversation of the out-of-corp contacts, shown on the main screen rather than in the message list. */
    public boolean isOutWework() {
        WwConversation.Conversation info = conversation == null ? null : conversation.getInfo();
        return info != null && (info.flags & Conversation.FLAG_OUT_CONTACT) != 0;
    }
    /** The conversation's local id, as the send calls take it. */
    public long getConversationId() {
        return getId();
    }

    /** The conversation's type (Conversation.TYPE_*). */
    public int getConversationType() {
        WwConversation.Conversation info = conversation == null ? null : conversation.getInfo();
        return info == null ? 0 : info.type;
    }

    /** The id the server forwards the conversation's messages under (0 without one). */
    public long getFwId() {
        WwConversation.Conversation info = conversation == null ? null : conversation.getInfo();
        return info == null ? 0 : info.fwId;
    }
}
