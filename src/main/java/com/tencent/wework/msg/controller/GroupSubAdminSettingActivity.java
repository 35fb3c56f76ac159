package com.tencent.wework.msg.controller;

/** The owner's (or an editing sub-admin's) page of the group's sub-admins. */
public class GroupSubAdminSettingActivity extends GroupSubAdminActivity {
}
