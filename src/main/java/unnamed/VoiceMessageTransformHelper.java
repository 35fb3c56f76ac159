package unnamed;

import com.tencent.wework.msg.api.ConversationID;
import com.tencent.weworklocal.foundation.model.Message;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Voice messages whose text is being worked out: an update of such a message ends the wait. */
public class VoiceMessageTransformHelper {
    private static final VoiceMessageTransformHelper sInstance = new VoiceMessageTransformHelper();
    private final Set<Long> pending = new CopyOnWriteArraySet<>();

    public static VoiceMessageTransformHelper getInstance() {
        return sInstance;
    }

    public void onMessageUpdate(ConversationID conversationId, Message message) {
        if (message != null && message.getInfo() != null) {
            pending.remove(message.getInfo().id);
        }
    }
}
