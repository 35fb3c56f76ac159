package com.tencent.weworklocal.foundation.model;

import com.tencent.wework.foundation.model.pb.WwMessage;

import stubs.engine.EngineStore;

/**
 * A message as the engine keeps it: a wrapper of the engine's {@link WwMessage.Message} record. Sent and
 * received messages live in the engine store's "message" table, keyed by their local id.
 */
public class Message {
    public static final String TABLE = "message";

    private WwMessage.Message info;

    public Message() {
        this(new WwMessage.Message());
    }

    public Message(WwMessage.Message info) {
        this.info = info == null ? new WwMessage.Message() : info;
    }

    /** A new, empty message to fill and send. */
    public static Message NewMessage() {
        return new Message();
    }

    public static Message newMessage(WwMessage.Message info) {
        return new Message(info);
    }

    /** The stored message of a local id, or null. */
    public static Message find(long id) {
        WwMessage.Message m = EngineStore.get().find(TABLE, id);
        return m == null ? null : new Message(m);
    }

    public WwMessage.Message getInfo() {
        return info;
    }

    /** The record as the store now holds it (a sent message's state and ids are kept there). */
    public WwMessage.Message requestInfo() {
        WwMessage.Message stored = info.id == 0 ? null : EngineStore.get().<WwMessage.Message>find(TABLE, info.id);
        if (stored != null) info = stored;
        return info;
    }

    public void setInfo(WwMessage.Message info) {
        this.info = info == null ? new WwMessage.Message() : info;
    }

    /** A message of a conversation held by the cloud service: the conversation is stored as such. */
    public boolean isSaasMessage() {
        Conversation conv = Conversation.find(info.conversationId);
        return conv != null && conv.isSaasConversation();
    }
}
