package com.tencent.wework.msg.model;

import android.app.Activity;

import com.tencent.wework.msg.controller.MessageListActivity;

import unnamed.ToastUtil;

/**
 * A link (scheme) into a chat that a chat record was saved to: the chat opens at the message when it is still
 * here; a chat that is gone, or ids that are not numbers, get a notice instead.
 */
public class ChatRecordSaveChatEnterCheckModel {
    public static final ChatRecordSaveChatEnterCheckModel companion = new ChatRecordSaveChatEnterCheckModel();

    /** Whether the chat opened. */
    public boolean checkForScheme(Activity activity, String scheme, String conversationId, String messageId) {
        long convId;
        long msgId;
        try {
            convId = Long.parseLong(conversationId == null ? "" : conversationId.trim());
            msgId = messageId == null || messageId.trim().isEmpty() ? 0 : Long.parseLong(messageId.trim());
        } catch (NumberFormatException e) {
            convId = 0;
            msgId = 0;
        }
        if (convId == 0 || ConversationEngine.getInstance().getConversationItem(convId) == null) {
            ToastUtil.showToastResource(com.tencent.wework.R.string.chat_record_saved_chat_missing);
            return false;
        }
        MessageListActivity.launchById(activity, convId, msgId, null, false);
        return true;
    }
}
