package unnamed;

import com.tencent.wework.msg.model.ConversationItem;

import stubs.engine.EngineStore;

/** A group's remark as the signed-in user set it (setting "conv.remark.&lt;local id&gt;", "" when none). */
public final class QuoteTextHelper {
    private QuoteTextHelper() {
    }

    public static String getQuoteText(ConversationItem item) {
        return item == null ? "" : EngineStore.get().getSetting(keyOf(item.getLocalId()), "");
    }

    public static String keyOf(long conversationId) {
        return "conv.remark." + conversationId;
    }
}
