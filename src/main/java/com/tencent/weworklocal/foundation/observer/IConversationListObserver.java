package com.tencent.weworklocal.foundation.observer;

/** Hears that the engine's conversation list changed (a conversation stored, changed or removed; id 0: the whole list). */
public interface IConversationListObserver {
    void onConversationListChanged(long conversationId);
}
