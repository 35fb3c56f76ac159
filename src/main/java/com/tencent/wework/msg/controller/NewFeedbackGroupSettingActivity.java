package com.tencent.wework.msg.controller;

/** The settings of a new-feedback (external) group: the group settings screen, opened for such rooms by createIntent. */
public class NewFeedbackGroupSettingActivity extends GroupSettingActivity {
}
