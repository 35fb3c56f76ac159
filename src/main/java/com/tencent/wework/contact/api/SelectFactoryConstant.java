package com.tencent.wework.contact.api;

/** Constants of the member/conversation picker. */
public class SelectFactoryConstant {
    /** What the picker's index list is built from (params.indexDataType holds the ordinal). */
    public enum IndexDataType {
        Department, RawUsers, GroupMember, WechatFriend, Conversation, RecentContact, RawDepartment
    }

    /** When the picker's bar of chosen members shows (params.multiSelectViewState holds the ordinal). */
    public enum MultiSelectViewState {
        Default, AlwaysVisible
    }
}
