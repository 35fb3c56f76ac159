package unnamed;

import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.weworklocal.foundation.model.Message;

/** Builds the message item of the content types it is registered for. */
public interface MessageBuilder {
    /** The message to build from; item is the caller's item to fill, or null for a new one. */
    class MessageBuildParams {
        public MessageItem item;
        public WwConversation.Conversation conversation;
        public Message message;
        public WwMessage.Message info;
        public long conversationId;
        public int conversationType;
    }

    MessageItem build(MessageBuildContext context, MessageBuildParams params);
}
