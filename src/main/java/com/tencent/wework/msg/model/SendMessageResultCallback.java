/*
 * Passes each send result and progress update of a transformed send straight on to the callback
 * held by the owner. The owner's sendMessageCallback field is read again on every call. So a
 * callback set or replaced after this object is made still gets the answers, and while it is null
 * they are dropped.
 */
package com.tencent.wework.msg.model;

import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

/** The answers for each message sent after a transform go to the caller's callback of the transformed send. */
public class SendMessageResultCallback implements ISendMessageCallback {
    private final SendMessageVctCallback owner;

    public SendMessageResultCallback(SendMessageVctCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int errorCode, Conversation conversation, Message message) {
        if (owner.sendMessageCallback != null) {
            owner.sendMessageCallback.onResult(errorCode, conversation, message);
        }
    }

    @Override
    public void onProgress(Message message, long sent, long total) {
        if (owner.sendMessageCallback != null) {
            owner.sendMessageCallback.onProgress(message, sent, total);
        }
    }
}
