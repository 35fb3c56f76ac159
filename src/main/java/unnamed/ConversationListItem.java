package unnamed;

import com.tencent.weworklocal.foundation.model.Conversation;

/** An entry of the conversation list that stands for one engine conversation (ConversationItem2). */
public interface ConversationListItem {
    Conversation getConversation();
}
