package com.tencent.wework.msg.controller;

/** The assistant robot's details, shown before it is switched on. */
public class GroupRobotAssistantDetailPreviewActivity extends GroupRobotDetailActivity {
}
