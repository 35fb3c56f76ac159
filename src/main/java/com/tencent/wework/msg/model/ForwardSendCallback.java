/*
 * Carries what a forward needs until its check decides whether it may go out. onChecked is the
 * only entry point. When the check allows it, the message is sent into the target conversation
 * with the stored options and callback. When the check refuses it, the callback gets code 1 and
 * nothing is sent.
 */
package com.tencent.wework.msg.model;

import android.content.Context;

import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.model.Message;

import unnamed.SendOptions;

/**
 * A forwarded message after its check (FeatureFlags2.checkAndSend): allowed, it is sent into the
 * target conversation with the forward's options; refused, the caller is told at once (code 1).
 */
public class ForwardSendCallback {
    private final MessageManager manager;
    private final Message message;
    private final SendOptions options;
    private final MessageItem from;
    private final ConversationItem conversation;
    private final Context context;
    private final ISendMessageCallback callback;

    public ForwardSendCallback(MessageManager manager, Message message, SendOptions options, MessageItem from,
            ConversationItem conversation, Context context, ISendMessageCallback callback) {
        this.manager = manager;
        this.message = message;
        this.options = options;
        this.from = from;
        this.conversation = conversation;
        this.context = context;
        this.callback = callback;
    }

    /**
     * The allowed branch always dereferences conversation, so it must be non-null. The refused
     * branch needs it only when a callback is given.
     */
    public void onChecked(boolean allowed) {
        if (allowed) {
            MessageManager.sendMessage(context, conversation.getConversation(), message, options, callback);
        } else if (callback != null) {
            callback.onResult(1, conversation.getConversation(), message);
        }
    }
}
