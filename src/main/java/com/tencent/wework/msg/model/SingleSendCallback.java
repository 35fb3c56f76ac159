/*
 * Relays the engine's callbacks for one sent message to the caller. Progress goes only to the main
 * callback, while the result goes to both the main and the result callback. The message,
 * conversation and options are kept from construction, but only options is read, and only for the
 * log line of the result.
 */
package com.tencent.wework.msg.model;

import com.tencent.weworklocal.foundation.callback.ILocalSendMessageCallback;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.logic.CommonNativeCallback;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import unnamed.Logger3;
import unnamed.SendOptions;

/**
 * The engine's answers for one message sent: progress and the result go to the caller's callback,
 * the result also to the second (result) callback. Before the net the send goes on with the
 * engine's own code.
 */
public class SingleSendCallback implements ILocalSendMessageCallback {
    protected final ISendMessageCallback callback;
    protected final Message message;
    protected final Conversation conversation;
    protected final SendOptions options;
    protected final ISendMessageCallback resultCallback;

    public SingleSendCallback(ISendMessageCallback callback, Message message, Conversation conversation, SendOptions options,
            ISendMessageCallback resultCallback) {
        this.callback = callback;
        this.message = message;
        this.conversation = conversation;
        this.options = options;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onBeforeNet(int errorCode, Conversation netConversation, Message netMessage, CommonNativeCallback writeCallback) {
        // Hands the engine's own error code straight back through writeCallback with null data, so
        // nothing is changed before the net; a null writeCallback is skipped.
        if (writeCallback != null) {
            writeCallback.callBack(errorCode, null);
        }
    }

    @Override
    public void onProgress(Message progressMessage, long sentSize, long fileSize) {
        if (callback != null) {
            callback.onProgress(progressMessage, sentSize, fileSize);
        }
    }

    @Override
    public void onResult(int errorCode, Conversation resultConversation, Message newMsg) {
        // A null options logs source type 0.
        Logger3.info("SingleSendCallback", "onResult", errorCode, "source type",
                options == null ? 0 : options.sourceType);
        if (callback != null) {
            callback.onResult(errorCode, resultConversation, newMsg);
        }
        // The identity check keeps one callback passed in both roles from getting the same result
        // twice; if both are null the result goes nowhere.
        if (resultCallback != null && resultCallback != callback) {
            resultCallback.onResult(errorCode, resultConversation, newMsg);
        }
    }
}
