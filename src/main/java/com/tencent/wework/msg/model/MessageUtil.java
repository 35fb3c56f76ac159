package com.tencent.wework.msg.model;

import android.content.Context;

import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

import unnamed.SendOptions;

/** Sending from the pic-txt editor: the availability check and a send that reports start, cancel and result. */
public final class MessageUtil {

    private MessageUtil() {
    }

    /** What the editor hears of one send. */
    public interface SendCallback {
        void onSendStart();

        void onSendCancel();

        void onSendResult(boolean success);
    }

    /**
     * True when the conversation takes messages; otherwise the alert of MessageManager
     * (dismissed or unavailable) is shown and false is returned.
     */
    public static boolean checkCanSend(Context context, long conversationId) {
        return !MessageManager.checkConversationAvailable(context, conversationId);
    }

    /** Without a conversation or a message nothing is sent and the callback hears a cancel. */
    public static void sendMessage(Context context, Conversation conversation, Message message, SendOptions options,
                                   final SendCallback callback) {
        if (conversation == null || message == null) {
            if (callback != null) {
                callback.onSendCancel();
            }
            return;
        }
        if (callback != null) {
            callback.onSendStart();
        }
        MessageManager.sendMessage(context, conversation, message, options, new ISendMessageCallback() {
            @Override
            public void onResult(int error, Conversation conv, Message msg) {
                if (callback != null) {
                    callback.onSendResult(error == 0);
                }
            }

            @Override
            public void onProgress(Message msg, long upload, long total) {
            }
        });
    }
}
