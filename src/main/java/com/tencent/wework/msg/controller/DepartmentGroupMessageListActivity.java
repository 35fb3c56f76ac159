/*
 * Opens a department group's chat from the given activity, with an intent from
 * MessageListActivity's getStartIntent for this class, carrying the conversation and message ids
 * and false.
 */
package com.tencent.wework.msg.controller;

import android.app.Activity;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.weworklocal.foundation.model.Message;

/** The chat screen of a department's group. */
public class DepartmentGroupMessageListActivity extends MessageListActivity {
    public static void start(Activity activity, long conversationId, long messageId, Message message) {
        WwUtil.startActivitySimple(activity, getStartIntent(DepartmentGroupMessageListActivity.class, conversationId, messageId, false));
    }
}
