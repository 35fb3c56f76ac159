package unnamed;

import android.content.Context;

import com.tencent.wework.msg.api.ConversationID;

/**
 * Checks for groups with WeChat users: whether the corp lets the user make one or add WeChat users to one, and
 * whether the group has room for them; the tip to show, or null when allowed.
 */
public final class WechatFileHelper {
    private WechatFileHelper() {
    }

    public static String getCreateGroupRestriction(Context context, int userCorpId) {
        return GroupRestrictionHelper.checkRestriction(context, 0);
    }

    public static String getInviteRestriction(Context context, ConversationID conversationId, int userCorpId) {
        String tip = GroupRestrictionHelper.checkRestriction(context, 1);
        return tip != null ? tip : WechatInterflowChecker.checkMemberRestriction(context, conversationId, 1);
    }
}
