package unnamed;

import com.tencent.wework.msg.model.MessageItem;

import stubs.engine.EngineStore;

/** Whether the corp restricts files across its networks (setting "policy.crossNetworkRestricted"). */
public class CrossNetworkPolicy {
    private static final CrossNetworkPolicy sInstance = new CrossNetworkPolicy();

    public static CrossNetworkPolicy getInstance() {
        return sInstance;
    }

    /** A file message is restricted when the policy is on. */
    public boolean isRestricted(MessageItem item) {
        return item != null && item.isFileMessage() && EngineStore.get().getBool("policy.crossNetworkRestricted", false);
    }
}
