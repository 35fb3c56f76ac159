package com.tencent.qqmail.model.qmdomain;

/** The tags the mail server puts on a mail by itself (listed in MailInformation.sysTagList). */
public enum SystemTag {
    Approval(1),
    ICS(2);

    public final int tagId;

    SystemTag(int tagId) {
        this.tagId = tagId;
    }

    public int getTagId() {
        return tagId;
    }
}
