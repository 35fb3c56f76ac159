package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

/** Engine callback: answers a request to the engine with the result. */
public interface ISendMessageCallback {
    void onResult(int error, Conversation conversation, Message message);
    void onProgress(Message message, long upload, long total);
}
