package com.tencent.wework.msg.model;

import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.weworklocal.foundation.model.Conversation;

/**
 * A conversation as the message screens show it: the engine's conversation, with its ids, type
 * (0 single chat, 1 group), name, members and unread count, and whether the list shows it.
 */
public class ConversationItem {
    public static final int TYPE_SINGLE = 0;
    public static final int TYPE_GROUP = 1;

    public Conversation conversation;
    private boolean visible = true;

    public ConversationItem(Conversation conversation) {
        this.conversation = conversation == null ? new Conversation() : conversation;
    }

    /** Null for no conversation. */
    public static ConversationItem fromConversation(Conversation conversation) {
        return conversation == null ? null : new ConversationItem(conversation);
    }

    public Conversation getConversation() {
        return conversation;
    }

    public WwConversation.Conversation getInfo() {
        return conversation.getInfo();
    }

    public long getLocalId() {
        return getInfo().id;
    }

    public long getId() {
        return getLocalId();
    }

    public long getRemoteId() {
        return getInfo().remoteId;
    }

    public int getConversationType() {
        return getInfo().type;
    }

    /** A new id each call, so callers may change it freely. */
    public ConversationID getConversationId() {
        return new ConversationID(conversation);
    }

    public ConversationID getConversationID() {
        return getConversationId();
    }

    public String getName() {
        String name = getInfo().name;
        return name == null ? "" : name;
    }

    public long getCreatorId() {
        return getInfo().creatorId;
    }

    public int getUnreadCount() {
        return getInfo().unreadCount;
    }

    public int getMemberCount() {
        return conversation.getMemberCount();
    }

    public boolean isSingleChat() {
        return getConversationType() == TYPE_SINGLE && !isSaas();
    }

    public boolean isSaas() {
        return conversation.isSaasConversation();
    }

    public boolean isSaasConversation() {
        return isSaas();
    }

    public boolean isGroupOrSaas() {
        return getConversationType() == TYPE_GROUP || isSaas();
    }

    public boolean isExternalGroup() {
        return conversation.IsExternalGroup();
    }

    public boolean isNewFeedback() {
        return conversation.isNewFeedback();
    }

    /** A dismissed group stays stored but is inactive. */
    public boolean isDismissed() {
        return conversation.getIsInactive();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Holds data the engine can use, and has not been removed from the list. */
    public boolean isValid() {
        return visible && conversation.isConversationDataValid();
    }

    @Override
    public String toString() {
        return "ConversationItem{" + getConversationId() + ", name=" + getName() + ", unread=" + getUnreadCount() + "}";
    }
}
