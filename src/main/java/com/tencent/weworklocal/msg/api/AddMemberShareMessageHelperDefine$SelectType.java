package com.tencent.weworklocal.msg.api;

/** How much of a chat's messages is picked to share with members added to the group: none, some, or all of them. */
public enum AddMemberShareMessageHelperDefine$SelectType {
    NONE,
    PART,
    ALL
}
