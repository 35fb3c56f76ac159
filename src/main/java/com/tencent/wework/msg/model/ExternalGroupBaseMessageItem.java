package com.tencent.wework.msg.model;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.weworklocal.foundation.model.Conversation;

import unnamed.ConversationManager;
import unnamed.StringRes10;

/** A system tip of an external (customer) group. */
public class ExternalGroupBaseMessageItem extends MessageItem<MessageNano> {
    /**
     * The wording of a member change in an external group: members who joined (1002) are named
     * as in the group. Other changes give "" and take the regular wording.
     */
    public static String getExternalModifyRoomMemberMessage(int contentType, int inviteType, Conversation conversation,
            String[] contents, long senderId) {
        if (contentType != 1002 || conversation == null || conversation.getInfo() == null || contents == null) {
            return "";
        }
        long conversationId = conversation.getInfo().id;
        StringBuilder names = new StringBuilder();
        for (String id : contents) {
            long vid;
            try {
                vid = Long.parseLong(id);
            } catch (NumberFormatException e) {
                continue;
            }
            if (names.length() > 0) {
                names.append(WwUtil.getString(StringRes10.nameSeparator));
            }
            names.append(ConversationManager.getInstance().getUserName(vid, conversationId, false));
        }
        if (names.length() == 0) {
            return "";
        }
        return WwUtil.formatString(StringRes10.externalGroupJoinFormat, names.toString());
    }
}
