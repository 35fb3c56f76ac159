/*
 * Builds the intent that opens a group's robot list, with the numeric conversation id stored under
 * EXTRA_CONVERSATION_ID for that screen to read.
 */
package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.common.controller.SuperActivity;

/** The robots of a group. */
public class GroupRobotListActivity extends SuperActivity {
    public static final String EXTRA_CONVERSATION_ID = "extra_key_conversation_id";

    public static Intent obtainIntent(Context context, long conversationId) {
        Intent intent = new Intent(context, GroupRobotListActivity.class);
        intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
        return intent;
    }
}
