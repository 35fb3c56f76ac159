package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.common.controller.SuperActivity;

/** The chat background setting of a conversation (from its settings); scene 1: opened from group settings. */
public class ConversationBackgroundSettingEntryActivity extends SuperActivity {
    public static final String EXTRA_SCENE = "extra_key_scene";
    public static final String EXTRA_CONVERSATION_ID = "extra_key_conversation_id";

    public static Intent createIntent(Context context, int scene, long conversationId) {
        Intent intent = new Intent(context, ConversationBackgroundSettingEntryActivity.class);
        intent.putExtra(EXTRA_SCENE, scene);
        intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
        return intent;
    }
}
