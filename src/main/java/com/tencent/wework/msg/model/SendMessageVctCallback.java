/*
 * Receives the result of transforming a message before it is sent, and then does the sending.
 * onResult takes the first non-null message from a successful result, or else the original
 * message, and prepares it. For conversations that are not normal groups, it splits multi-part,
 * forward and group notification card items into separate messages. Each outgoing message gets an
 * id and goes to MessageManager.sendMessage with a SendMessageResultCallback, and any extra text
 * in the options is sent after them as a textual message.
 */
package com.tencent.wework.msg.model;

import android.content.Context;

import com.tencent.wework.msg.views.MessageListPicTxtEditHelper;
import com.tencent.weworklocal.foundation.callback.CryptMessageVctListCallback;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.model.Message;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.FeatureFlags2;
import unnamed.GroupNotificationCardHelper;
import unnamed.Logger3;
import unnamed.MessagePreprocessor;
import unnamed.SendOptions;

public class SendMessageVctCallback implements CryptMessageVctListCallback {
    public final MessageManager messageManager;

    public final Message message;

    public final SendOptions sendOptions;

    public final MessageItem messageItem;

    public final ISendMessageCallback sendMessageCallback;

    public final Context context;

    public final ConversationItem conversationItem;

    /**
     * this$0 is the MessageManager the callback reports to. All arguments are kept unchanged for
     * use in onResult.
     */
    public SendMessageVctCallback(MessageManager this$0,
                           Message message,
                           SendOptions sendOptions,
                           MessageItem messageItem,
                           ConversationItem conversationItem,
                           Context context,
                           ISendMessageCallback sendMessageCallback
    ) {
        this.messageManager = this$0;
        this.message = message;
        this.sendOptions = sendOptions;
        this.messageItem = messageItem;
        this.conversationItem = conversationItem;
        this.context = context;
        this.sendMessageCallback = sendMessageCallback;
    }

    @Override
    public void onResult(int errorCode, Message[] msgList) {
        // The original message is used when the error code is not 0, the list is null or empty, or
        // every entry is null.
        Message newMessage = this.message;
        String newSessionId = null;
        // The first non-null candidate is used; later entries are ignored, and the candidate's
        // session id is only logged.
        if (errorCode == 0 && msgList != null && msgList.length > 0) {
            int length = msgList.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    break;
                }
                Message candidate = msgList[index];
                if (candidate != null) {
                    newMessage = candidate;
                    newSessionId = FeatureFlags2.getSessionId(candidate);
                    break;
                }
                index++;
            }
        }
        SendOptions newOptions = null;
        Logger3.info(MessageManager.getTag(), "transformThirdKeyMessageVctList errorCode: ", errorCode, " msgList: ", msgList == null ? 0 : msgList.length, " newSessionId: ", newSessionId);
        if (this.sendOptions != null) {
            MessageManager.applyConversationFlags(this.messageItem, this.sendOptions);
        }
        if (this.sendOptions != null) {
            Logger3.log(4, MessageManager.getTag(), "doSendContent, isForwardFromSaas: " + this.sendOptions.isForwardFromSaas);
        }
        // The caller's options object is reused, so the needTransform and multiPart changes below
        // also change that object.
        if (this.sendOptions != null) {
            newOptions = this.sendOptions;
        } else {
            newOptions = new SendOptions();
        }
        newOptions.setNeedTransform(false);
        MessagePreprocessor.prepare(newMessage);
        MessageItem newMessageItem = MessageItem.buildTemp(newMessage);
        ArrayList outgoingMessages = new ArrayList();
        // Normal groups get the message unchanged; other conversations have composite items split
        // into separate messages.
        if (!this.conversationItem.isNormalGroup()) {
            if (newMessageItem instanceof MultipleMessageItem) {
                outgoingMessages.addAll(((MultipleMessageItem) newMessageItem).getSplitedMessageList());
                newOptions.setMultiPart(true);
            } else if (newMessageItem instanceof ForwardMessageItem) {
                // If the transform returns null, nothing is added and no message is sent for this
                // item.
                Message transformedMessage = ((ForwardMessageItem) newMessageItem).transformInnerMixedMessages();
                if (transformedMessage != null) {
                    outgoingMessages.add(transformedMessage);
                }
            } else if (newMessageItem instanceof GroupNotificationCardMessageItem) {
                outgoingMessages.addAll(GroupNotificationCardHelper.instance.toMessages((GroupNotificationCardMessageItem) newMessageItem));
            } else {
                outgoingMessages.add(newMessage);
            }
        } else {
            outgoingMessages.add(newMessage);
        }
        // Ids are assigned to the whole list before any of its messages is sent.
        MessageListPicTxtEditHelper.assignMessageIds(outgoingMessages);
        Iterator<Message> it = outgoingMessages.iterator();
        while (it.hasNext()) {
            // Every part shares the same options, and each gets a new result callback that wraps
            // this callback.
            MessageManager.sendMessage(this.conversationItem.getNativeConversation(), it.next(), newOptions, new SendMessageResultCallback(this));
        }
        // Extra text is sent after all parts, with multiPart forced on the shared options and no
        // callback.
        if (newOptions.getExtraText() != null) {
            newOptions.setMultiPart(true);
            MessageManager.sendTextualMessage(this.conversationItem.getId(), newOptions.getExtraText(), newOptions, null);
        }
    }
}
