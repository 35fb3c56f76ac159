package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.model.Conversation;

/** Engine callback: answers hiding a conversation from the list with the conversation hidden. */
public interface IHideConversationCallback {
    void onResult(int errorCode, Conversation conversation);
}
