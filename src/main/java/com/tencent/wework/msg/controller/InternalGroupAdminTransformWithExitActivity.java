package com.tencent.wework.msg.controller;


/** Picks the member who takes over the group before its owner leaves (result 2: leave now). */
public class InternalGroupAdminTransformWithExitActivity extends GroupMemberActivity {
}
