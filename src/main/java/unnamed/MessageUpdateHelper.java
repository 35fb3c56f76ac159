/*
 * Process-wide broadcaster: screens register a Listener, and each onMessageUpdate call is handed
 * synchronously, on the caller's thread, to every registered listener in order.
 */
package unnamed;

import com.tencent.wework.msg.api.ConversationID;
import com.tencent.weworklocal.foundation.model.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells the listeners that a message of a conversation changed (the chat screens refresh it). */
public class MessageUpdateHelper {
    public interface Listener {
        void onMessageUpdate(ConversationID conversationId, Message message);
    }

    private static final MessageUpdateHelper sInstance = new MessageUpdateHelper();
    /**
     * Copy-on-write, so listeners may add or remove themselves during a broadcast while that loop
     * keeps its snapshot.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static MessageUpdateHelper getInstance() {
        return sInstance;
    }

    public void addListener(Listener listener) {
        // There is no duplicate check, so a listener added twice is called twice, and each remove
        // drops one copy.
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void onMessageUpdate(ConversationID conversationId, Message message) {
        for (Listener l : listeners) {
            l.onMessageUpdate(conversationId, message);
        }
    }
}
