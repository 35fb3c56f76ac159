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

    // ---- the record as the message API shows it

    /** A record entry's text as the record shows it: blank lines dropped, a run of line breaks kept as one. */
    public static CharSequence formatDisplayText(CharSequence text) {
        if (text == null) {
            return "";
        }
        android.text.SpannableStringBuilder out = new android.text.SpannableStringBuilder(text);
        for (int i = out.length() - 1; i > 0; i--) {
            if (out.charAt(i) == '\n' && out.charAt(i - 1) == '\n') {
                out.delete(i, i + 1);
            }
        }
        while (out.length() > 0 && out.charAt(0) == '\n') {
            out.delete(0, 1);
        }
        while (out.length() > 0 && out.charAt(out.length() - 1) == '\n') {
            out.delete(out.length() - 1, out.length());
        }
        return out;
    }

    /** Every message of the record on its own line: "sender: summary". */
    public String getFullInfoSummaryContent() {
        StringBuilder out = new StringBuilder();
        for (MessageItem item : getMessageItemList()) {
            if (out.length() > 0) {
                out.append('\n');
            }
            String sender = item.getSenderName();
            if (!android.text.TextUtils.isEmpty(sender)) {
                out.append(sender).append(": ");
            }
            CharSequence summary = item.getSummary();
            out.append(summary == null ? "" : summary);
        }
        return out.toString();
    }

    /**
     * The message at index subIndex of the record (the conversation's message, local id), as an item; null when the
     * message isn't a loaded record or has no such entry.
     */
    public static MessageItem getSubMessageItem(long conversationId, long messageId, long subIndex) {
        MessageItem item = MessageManager.getInstance().getMessageItem(conversationId, messageId);
        if (!(item instanceof MultipleMessageItem) || subIndex < 0) {
            return null;
        }
        java.util.List<MessageItem> items = ((MultipleMessageItem) item).getMessageItemList();
        return subIndex < items.size() ? items.get((int) subIndex) : null;
    }

    /** The expression message a record holds (its first one), as an item; null when the item isn't a record or holds none. */
    public static MessageItem getSubMessageItem(MessageItem item) {
        if (item instanceof MultipleMessageItem) {
            for (MessageItem sub : ((MultipleMessageItem) item).getMessageItemList()) {
                if (sub != null && sub.getEmotionMsg() != null) {
                    return sub;
                }
            }
        }
        return null;
    }
}
