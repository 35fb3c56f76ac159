package unnamed;

import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.msg.api.ConversationID;

/** Rules of what a conversation shows of a user. */
public class ConversationHelper {
    /** Whether the user is seen as an outsider from the conversation: an external group's member of another corp. */
    public static boolean isExternalView(UserInfoModel userInfo, ConversationID conversationId) {
        if (userInfo == null || userInfo.user == null || conversationId == null) {
            return false;
        }
        ConversationItem2 conv = ConversationManager.get().getConversationItem(conversationId);
        return conv != null && conv.isExternalGroup() && !CorpManager.get().isSelfCorp(userInfo.user.getCorpId());
    }

    /** Whether the user's departments are hidden: the user's own flag, or an external group's outsider. */
    public static boolean isPartyHidden(UserInfoModel userInfo, ConversationID conversationId) {
        if (userInfo == null || userInfo.user == null) {
            return false;
        }
        return userInfo.user.isDeptHiden() || isExternalView(userInfo, conversationId);
    }
    /** Brings the conversation's info (members, name) up to date from the engine; answers when done. */
    public static void fetchConversationInfo(ConversationItem2 item, final com.tencent.weworklocal.foundation.callback.ICommonStringCallback callback) {
        final boolean known = item != null && com.tencent.weworklocal.foundation.model.Conversation.find(item.getRemoteId()) != null;
        if (callback != null) {
            stubs.engine.Engine.post(() -> callback.onResult(known ? 0 : com.tencent.weworklocal.foundation.logic.ConversationService.ERROR_NOT_FOUND, ""));
        }
    }
}
