package unnamed;

import com.tencent.wework.foundation.model.pb.WwConversation;

/** A member of a conversation as the pickers list it (its vid). */
public class ConversationMember extends GroupMember {
    public ConversationMember(WwConversation.ConvMember member) {
        super(member);
    }

    public long getRemoteId() {
        return getVid();
    }
}
