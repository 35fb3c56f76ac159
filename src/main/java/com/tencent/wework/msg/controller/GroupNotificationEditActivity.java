package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.common.controller.SuperActivity;

/** Edits a group's notice; answers RESULT_OK with the text as extra "extra_key_group_notification". */
public class GroupNotificationEditActivity extends SuperActivity {
    public static final String EXTRA_CONVERSATION_ID = "extra_key_conversation_id";

    public static Intent obtainIntent(Context context, long conversationId) {
        Intent intent = new Intent(context, GroupNotificationEditActivity.class);
        intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
        return intent;
    }


    public static Intent createIntent(Context context, long conversationId) {
        return obtainIntent(context, conversationId);
    }
}
