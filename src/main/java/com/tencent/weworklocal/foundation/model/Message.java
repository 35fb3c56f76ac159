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

    private final java.util.Map<com.tencent.weworklocal.foundation.observer.IMessageObserver, EngineStore.Listener> observers =
            new java.util.HashMap<>();

    /** The observer hears of each change the engine makes to this message's record (onMsgUpdate with the fresh record). */
    public void AddObserver(final com.tencent.weworklocal.foundation.observer.IMessageObserver observer) {
        if (observer == null) {
            return;
        }
        EngineStore.Listener listener;
        synchronized (observers) {
            if (observers.containsKey(observer)) {
                return;
            }
            listener = (table, id) -> {
                if (TABLE.equals(table) && id == info.id && id != 0) {
                    requestInfo();
                    observer.onMsgUpdate(this);
                }
            };
            observers.put(observer, listener);
        }
        EngineStore.get().addListener(listener);
    }

    public void RemoveObserver(com.tencent.weworklocal.foundation.observer.IMessageObserver observer) {
        EngineStore.Listener listener;
        synchronized (observers) {
            listener = observers.remove(observer);
        }
        if (listener != null) {
            EngineStore.get().removeListener(listener);
        }
    }

    /** The message is one of a conversation held by the cloud service. */
    public boolean hasSaasMessage() {
        return isSaasMessage();
    }

    private int sourceType;

    /** Where the app says the message comes from (an app, a share ...), kept with the message while it is sent. */
    public void SetSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
