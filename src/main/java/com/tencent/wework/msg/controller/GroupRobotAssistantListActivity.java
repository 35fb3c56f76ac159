package com.tencent.wework.msg.controller;

import com.tencent.wework.common.controller.SuperActivity;

/** The assistant robots an external group can have (opened in place of the robot list). */
public class GroupRobotAssistantListActivity extends SuperActivity {
}
