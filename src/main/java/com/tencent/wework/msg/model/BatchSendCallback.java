/*
 * Passes the engine's send events for one conversation on to an ISendMessageCallback. The
 * pre-network step is answered straight away through writeCallback. Progress is forwarded
 * unchanged. The final result carries the conversation the engine reported, or the constructor's
 * conversation when the engine reports none. A null callback drops both progress and results.
 */
package com.tencent.wework.msg.model;

import com.tencent.weworklocal.foundation.callback.ILocalSendMessageCallback;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.logic.CommonNativeCallback;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

/** The engine's answers for a batch sent in order into one conversation; each message's result goes to the callback. */
public class BatchSendCallback implements ILocalSendMessageCallback {
    private final ISendMessageCallback callback;
    private final Conversation conversation;

    public BatchSendCallback(ISendMessageCallback callback, Conversation conversation) {
        this.callback = callback;
        this.conversation = conversation;
    }

    @Override
    public void onBeforeNet(int errorCode, Conversation netConversation, Message netMessage, CommonNativeCallback writeCallback) {
        if (writeCallback != null) {
            // Echoes the engine's own error code with no data, so this step adds nothing of its
            // own before the send.
            writeCallback.callBack(errorCode, null);
        }
    }

    @Override
    public void onProgress(Message message, long sentSize, long fileSize) {
        if (callback != null) {
            callback.onProgress(message, sentSize, fileSize);
        }
    }

    @Override
    public void onResult(int errorCode, Conversation resultConversation, Message newMsg) {
        if (callback != null) {
            callback.onResult(errorCode, resultConversation != null ? resultConversation : conversation, newMsg);
        }
    }
}
