package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.common.controller.SuperActivity;

/** How to add a robot to a group (shown while the group has none). */
public class GroupRobotGuideActivity extends SuperActivity {
    public static final String EXTRA_CONVERSATION_ID = "extra_key_conversation_id";

    /** What the guide is opened for. */
    public static class Param {
        public long conversationId;
    }

    public static void start(Context context, Param param) {
        Intent intent = new Intent(context, GroupRobotGuideActivity.class);
        intent.putExtra(EXTRA_CONVERSATION_ID, param.conversationId);
        context.startActivity(intent);
    }
}
