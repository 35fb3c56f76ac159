package unnamed;

import com.tencent.weworklocal.foundation.model.Conversation;

/** The app side the engine's send asks before the network: the local message rules. */
public class AppBridge {
    private static final AppBridge sInstance = new AppBridge();

    public static AppBridge getInstance() {
        return sInstance;
    }

    public int checkLocalMessageRule(Conversation conversation, int ruleType) {
        return MessageRuleManager.getInstance().checkLocalMessageRule(conversation, ruleType);
    }
}
