package com.tencent.wework.msg.controller;

/** The group's sub-admins as opened from the chat. */
public class GroupSubAdminFromMessageActivity extends GroupSubAdminActivity {
}
