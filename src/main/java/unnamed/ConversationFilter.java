package unnamed;

import com.tencent.weworklocal.foundation.model.Conversation;

/** Decides whether the chat found or made for a user list may be opened (MessageListActivity.launchByUsers). */
public interface ConversationFilter {
    boolean accept(Conversation conversation);
}
