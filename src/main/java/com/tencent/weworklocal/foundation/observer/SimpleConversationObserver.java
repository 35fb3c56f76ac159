package com.tencent.weworklocal.foundation.observer;

import com.tencent.weworklocal.foundation.model.Conversation;

/** A conversation observer that hears nothing until a subclass overrides what it wants. */
public class SimpleConversationObserver implements IConversationObserverLocal {
    @Override
    public void onRemoveAllMessages(Conversation conv) {
    }
}
