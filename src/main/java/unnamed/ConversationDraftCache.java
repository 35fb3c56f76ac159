package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Holds the screens waiting for a message limit verdict and hands each verdict to them. */
public class ConversationDraftCache {
    private static final ConversationDraftCache INSTANCE = new ConversationDraftCache();

    private final List<MessageLimitListener> listeners = new ArrayList<>();

    public static ConversationDraftCache getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(MessageLimitListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(MessageLimitListener listener) {
        listeners.remove(listener);
    }

    /** The listeners waiting for this message get the verdict. */
    public void notifyResult(FileCheckResult result) {
        List<MessageLimitListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (MessageLimitListener l : copy) {
            l.onResult(result);
        }
    }
}
