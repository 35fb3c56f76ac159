package unnamed;

import android.content.Context;

import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;

/** The corp's apps as conversations: an app conversation that is no longer usable takes no messages. */
public class CorpAppManager {
    private static final CorpAppManager sInstance = new CorpAppManager();

    public static CorpAppManager getInstance() {
        return sInstance;
    }

    /** True (and the user is told) when the conversation is an app of the corp that was removed or closed. */
    public boolean checkCurrentInvalidCorpApp(Context context, long conversationId) {
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (item == null || !item.isCorpApp() || !item.isUnavailable()) {
            return false;
        }
        ToastUtil.showResourceToast(StringRes10.corpAppUnavailable);
        return true;
    }
}
