package com.tencent.weworklocal.foundation.observer;

import com.tencent.weworklocal.foundation.model.Conversation;

/** Hears what happens to one conversation of the local engine. */
public interface IConversationObserverLocal {
    /** All of the conversation's messages were removed. */
    void onRemoveAllMessages(Conversation conv);
}
