package unnamed;

import com.tencent.wework.msg.model.ConversationEngine;

/** Whether the conversation list is kept in memory between visits; clearing drops the cached list. */
public class ConversationCacheManager {
    private static final ConversationCacheManager INSTANCE = new ConversationCacheManager();

    private boolean enabled;

    public static ConversationCacheManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void clear() {
        enabled = false;
        ConversationEngine.getInstance().refreshSessionList();
    }
}
