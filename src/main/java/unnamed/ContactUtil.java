package unnamed;

import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.msg.api.ConversationID;

/** Where a contact card was opened from. */
public class ContactUtil {
    /** The card was opened from a conversation the account has. */
    public static boolean isFromConversation(UserInfoModel userInfo, ConversationID conversationId) {
        return userInfo != null && conversationId != null
                && ConversationManager.get().getConversationItem(conversationId) != null;
    }

    public static boolean isExternalInConversation(UserInfoModel userInfo, ConversationID conversationId) {
        return ConversationHelper.isExternalView(userInfo, conversationId);
    }
}
