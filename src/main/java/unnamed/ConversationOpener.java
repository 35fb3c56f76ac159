package unnamed;

import androidx.fragment.app.Fragment;

import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

/** Opens a conversation picked in a list screen (owner): its chat, at the message when one is given. */
public final class ConversationOpener {
    private ConversationOpener() {
    }

    public static void open(Fragment owner, Conversation conversation, Message message, boolean needTop) {
        if (conversation == null || conversation.getInfo() == null) {
            return;
        }
        long messageId = message == null || message.getInfo() == null ? 0L : message.getInfo().id;
        MessageListActivity.openConversation(conversation.getInfo().id, messageId, true, message, false);
    }
}
