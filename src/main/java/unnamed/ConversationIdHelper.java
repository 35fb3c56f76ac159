package unnamed;

import com.tencent.wework.foundation.model.pb.WwMessage;

/** The conversation a message belongs to: the given id, else the one the message names. */
public class ConversationIdHelper {
    public static long resolve(long conversationId, WwMessage.Message msg) {
        if (conversationId != 0 || msg == null) {
            return conversationId;
        }
        return msg.conversationId;
    }
}
