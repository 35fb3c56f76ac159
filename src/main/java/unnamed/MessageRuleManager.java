package unnamed;

import com.tencent.weworklocal.foundation.model.Conversation;
import stubs.engine.EngineStore;

/**
 * The corp's local message rules, checked before a message goes out: 0 lets it go, 1 stops it with an
 * empty notice, 2 stops it with the rule's text. A rule is set per rule type, for one conversation
 * ("msg.localRule.TYPE.REMOTEID") or for all ("msg.localRule.TYPE").
 */
public class MessageRuleManager {
    private static final MessageRuleManager sInstance = new MessageRuleManager();

    public static MessageRuleManager getInstance() {
        return sInstance;
    }

    public int checkLocalMessageRule(Conversation conversation, int ruleType) {
        String key = "msg.localRule." + ruleType;
        if (conversation != null && conversation.getInfo() != null) {
            String own = EngineStore.get().getSetting(key + "." + conversation.getInfo().remoteId, null);
            if (own != null) {
                return parse(own);
            }
        }
        return parse(EngineStore.get().getSetting(key, "0"));
    }

    private static int parse(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
