/*
 * Engine callback for sending a message with three hooks: one before the network step carrying a
 * CommonNativeCallback, progress as sent bytes of the file size, and the result with the new
 * message.
 */
package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.logic.CommonNativeCallback;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

/** Engine callback: answers a request to the engine with the result. */
public interface ILocalSendMessageCallback {
    void onBeforeNet(int errorCode, Conversation conversation, Message msgInfo, CommonNativeCallback writeCallback);
    void onProgress(Message message, long sentSize, long fileSize);
    void onResult(int errorCode, Conversation conversation, Message newMsg);
}
