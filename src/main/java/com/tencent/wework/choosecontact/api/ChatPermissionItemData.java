package com.tencent.wework.choosecontact.api;

/** A contact chosen for a new chat whom the user may not message directly: the chat needs their consent first, or is refused. */
public class ChatPermissionItemData {
    public final long vid;

    public ChatPermissionItemData(long vid) {
        this.vid = vid;
    }
}
