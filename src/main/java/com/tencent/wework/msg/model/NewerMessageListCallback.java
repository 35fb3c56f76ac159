package com.tencent.wework.msg.model;

import com.tencent.weworklocal.foundation.callback.IGetNewerMessageCallback;
import com.tencent.weworklocal.foundation.model.Message;
import unnamed.MessageListCallback;

/**
 * The engine's answer to a page of newer messages around an anchor: handed to the manager's
 * onMessageListResult with the request's category, anchor ids and the list callback.
 */
public class NewerMessageListCallback implements IGetNewerMessageCallback {
    private final MessageManager manager;
    private final ConversationItem conversation;
    private final int category;
    private final MessageListCallback callback;
    private final Object callbackData;
    private final long startSeq;
    private final long endSeq;

    public NewerMessageListCallback(MessageManager manager, ConversationItem conversation, int category, MessageListCallback callback,
            Object callbackData, long startSeq, long endSeq) {
        this.manager = manager;
        this.conversation = conversation;
        this.category = category;
        this.callback = callback;
        this.callbackData = callbackData;
        this.startSeq = startSeq;
        this.endSeq = endSeq;
    }

    @Override
    public void onResult(int errorCode, Message[] messages) {
        manager.onMessageListResult(conversation, category, errorCode, messages, callback, callbackData, startSeq, endSeq);
    }
}
