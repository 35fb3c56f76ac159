package com.tencent.wework.msg.model;

import com.tencent.wework.foundation.model.pb.ForwardMessageProto;

/** A forwarded record that mixes kinds of messages (picture-text records included). */
public class MultipleMessageItem extends MessageItem<ForwardMessageProto.ForwardMessages> {
    /**
     * Gives an inner message of a record the header of the record entry that holds it: sender,
     * names, avatar, corp, conversation, time and receipt mark.
     */
    public static void fillForwardMessage(ForwardMessageProto.ForwardMessage from, ForwardMessageProto.ForwardMessage to) {
        if (from == null || to == null) {
            return;
        }
        to.uin = from.uin;
        to.name = from.name;
        to.senderName = from.senderName;
        to.senderAvatarUrl = from.senderAvatarUrl;
        to.avatarUrl = from.avatarUrl;
        to.avatarData = from.avatarData;
        to.corpId = from.corpId;
        to.corpName = from.corpName;
        to.wechatOpenid = from.wechatOpenid;
        to.conversationId = from.conversationId;
        to.convType = from.convType;
        to.time = from.time;
        to.isReceipt = from.isReceipt;
    }
}
