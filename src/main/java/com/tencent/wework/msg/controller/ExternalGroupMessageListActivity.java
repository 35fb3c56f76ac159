/*
 * Opens an external group's chat without a calling activity, with an intent from
 * MessageListActivity's getStartIntent for this class, carrying the conversation and message ids
 * and false.
 */
package com.tencent.wework.msg.controller;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.weworklocal.foundation.model.Message;

/** The chat screen of a group with external contacts. */
public class ExternalGroupMessageListActivity extends MessageListActivity {
    public static void start(long conversationId, long messageId, Message message) {
        WwUtil.startActivitySimple(getStartIntent(ExternalGroupMessageListActivity.class, conversationId, messageId, false));
    }
}
