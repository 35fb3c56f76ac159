package com.tencent.wework.msg.controller;

/** The group's sub-admins, read only. */
public class GroupSubAdminDisplayActivity extends GroupSubAdminActivity {
}
