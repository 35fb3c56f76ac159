package com.tencent.wework.contact.api;

import unnamed.ContactSelectListener;

/** What the contact/conversation picker shows and who hears the pick. */
public class CommonSelectFragment_CommonSelectParams {
    /** The picker's mode flags (2048: pick a recent conversation). */
    public int selectMode;
    public boolean enableMultiSelect;
    public boolean showCreateGroupEntry = true;
    public ContactSelectListener selectListener;
    /** Forwarding under the corp's file-security rule: only targets inside the corp. */
    public boolean securityRestricted;
    public boolean allowExternal = true;
    public boolean allowWechat = true;
    public boolean allowOtherApp = true;
    public boolean internalOnly;
    public boolean allowSaveToDisk = true;
}
