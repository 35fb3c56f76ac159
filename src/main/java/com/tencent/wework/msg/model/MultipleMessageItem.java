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

    /** The record's messages, each as an item of this conversation, in order. */
    public java.util.List<MessageItem> getMessageItemList() {
        return unnamed.FeatureFlags2.toMessageItems(getMessageEntity(), this);
    }

    /** The record's picture messages, in order. */
    public java.util.List<MessageItem> getImageMessageItemList() {
        java.util.List<MessageItem> images = new java.util.ArrayList<>();
        for (MessageItem item : getMessageItemList()) {
            if (item.isImageMessage()) {
                images.add(item);
            }
        }
        return images;
    }

    /** The record split into its messages, each to be sent on its own. */
    public java.util.List<com.tencent.weworklocal.foundation.model.Message> getSplitedMessageList() {
        java.util.List<com.tencent.weworklocal.foundation.model.Message> messages = new java.util.ArrayList<>();
        ForwardMessageProto.ForwardMessages entity = getMessageEntity();
        if (entity == null || entity.messages == null) {
            return messages;
        }
        for (com.tencent.wework.foundation.model.pb.WwMessage.Message info
                : unnamed.MessageHelper.get().convertForwardMessagesToMessages(java.util.Arrays.asList(entity.messages))) {
            messages.add(new com.tencent.weworklocal.foundation.model.Message(info));
        }
        return messages;
    }
}
