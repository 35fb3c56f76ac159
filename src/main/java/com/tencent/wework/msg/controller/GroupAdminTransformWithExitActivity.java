package com.tencent.wework.msg.controller;


/** Picks the member who takes over an external group before its owner leaves (result 2: leave now). */
public class GroupAdminTransformWithExitActivity extends GroupMemberActivity {
}
