package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.common.list.BaseContentActivity;

/** How to add a robot to a group (shown while the group has none): hosts the robot guide list. */
public class GroupRobotGuideActivity extends BaseContentActivity {
    public static final String EXTRA_CONVERSATION_ID = "extra_key_conversation_id";

    /** What the guide is opened for. */
    public static class Param {
        public long conversationId;
    }

    public static void start(Context context, Param param) {
        Intent intent = new Intent(context, GroupRobotGuideActivity.class);
        intent.putExtra(EXTRA_CONVERSATION_ID, param.conversationId);
        intent.putExtra(KEY_FRAGMENT_CLASS, RobotGuideListFragment.class.getName());
        RobotGuideListFragment.Companion.setConversationId(param.conversationId);
        context.startActivity(intent);
    }
}
