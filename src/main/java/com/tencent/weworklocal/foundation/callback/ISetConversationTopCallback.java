package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.model.Conversation;

/** Engine callback: answers a request to the engine with the result. */
public interface ISetConversationTopCallback {
    void onResult(int errorcode, Conversation conversation);
}
