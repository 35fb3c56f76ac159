package unnamed;

import java.util.List;

/** A share callback that also wants the remote ids of the conversations picked. */
public interface ConversationIdsCallback extends ShareResultCallback {
    void onConversationIds(List<Long> conversationIds);
}
