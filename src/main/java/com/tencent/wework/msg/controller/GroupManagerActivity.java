package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.common.controller.SuperActivity;

/** A group's management screen (owner and admins); the conversation comes as extra "conversation_id" (a ConversationID). */
public class GroupManagerActivity extends SuperActivity {
    public static Intent obtainIntent(Context context) {
        return new Intent(context, GroupManagerActivity.class);
    }
}
