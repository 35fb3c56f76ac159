package com.tencent.wework.msg.model;

import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import unnamed.SendOptions;

/** The same answers as SingleSendCallback for a message that goes through the serial send queue. */
public class SerialSendCallback extends SingleSendCallback {

    public SerialSendCallback(ISendMessageCallback callback, Message message, Conversation conversation, SendOptions options,
            ISendMessageCallback resultCallback) {
        super(callback, message, conversation, options, resultCallback);
    }
}
