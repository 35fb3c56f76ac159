package unnamed;

import com.tencent.wecomponent.MK;
import com.tencent.wework.setting.api.ISetting;

/** The conversation module's entries that the scan code reaches (through the setting module, which hosts them). */
public class ConversationService {
    private static final ConversationService INSTANCE = new ConversationService();

    public static ConversationService get() {
        return INSTANCE;
    }

    /** A scanned conversation-transfer scheme: opens its transfer screen; answers whether it was one. */
    public boolean handleConvTransferScheme(String schemeUri) {
        return MK.service(ISetting.class).handleConvTransferScheme(schemeUri);
    }

    /** The conversation of the local id; null when the account has none of it. */
    public IConversationItem getConversationItem(long conversationId) {
        return com.tencent.wework.msg.model.ConversationEngine.getInstance().getConversationItem(conversationId);
    }
}
