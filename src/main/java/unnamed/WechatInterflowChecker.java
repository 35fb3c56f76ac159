package unnamed;

import android.content.Context;

import com.tencent.wework.R;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;

import stubs.engine.EngineStore;

/**
 * A group with WeChat users holds at most the corp's limit of members (setting "wechat.group.member_limit",
 * 500 unless set). Adding memberCount members that would pass it gives the tip to show; null when allowed.
 */
public class WechatInterflowChecker {
    public static int memberLimit() {
        return (int) EngineStore.get().getLong("wechat.group.member_limit", 500);
    }

    public static String checkMemberRestriction(Context context, ConversationID id, int memberCount) {
        ConversationItem item = id == null ? null : ConversationEngine.getInstance().getConversationItem(id);
        int current = item == null ? 0 : item.getMemberCount();
        int limit = memberLimit();
        if (current + memberCount <= limit) {
            return null;
        }
        return context.getString(R.string.wechat_group_member_limit_tip, limit);
    }
}
