package com.tencent.wework.contact.api;

/** What the contacts module tells other parts about members. */
public interface IContactManager {
    /** Whether one may chat with a member: at once, only after a chat request, not at all, or only once the server was asked. */
    enum ChatPermissionCheckResult {
        DirectChat,
        RequestChatApply,
        Deny,
        NeedRealtimeCheck
    }
}
