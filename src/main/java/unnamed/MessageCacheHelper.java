package unnamed;

import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

/** Keeps the engine's stored copy of a message in step with the newer message the app got (after a resend). */
public class MessageCacheHelper {
    public static void updateMessage(Conversation conversation, Message message) {
        if (conversation == null || message == null || message.getInfo() == null || message.getInfo().id == 0) {
            return;
        }
        Message stored = Message.find(message.getInfo().id);
        if (stored != null) {
            ConversationService.getService().UpdateMessage(stored, message);
        }
    }
}
