package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.model.pb.RobotProfileProtocol;

/** A group robot's details; Param.cls may name a screen of this kind to open in its place. */
public class GroupRobotDetailActivity extends SuperActivity {
    public static final String EXTRA_ROBOT_PROFILE = "extra_key_robot_profile";

    /** Which robot, and which screen shows it. */
    public static class Param {
        public Class<?> cls;
        public RobotProfileProtocol.RobotProfile robotProfile;
        /** The group the robot was met in. */
        public long conversationId;
    }

    public static void start(Context context, Param param) {
        Intent intent = new Intent(context, param.cls != null ? param.cls : GroupRobotDetailActivity.class);
        if (param.robotProfile != null) {
            intent.putExtra(EXTRA_ROBOT_PROFILE, com.google.protobuf.nano.MessageNano.toByteArray(param.robotProfile));
        }
        context.startActivity(intent);
    }
}
