package com.tencent.weworklocal.foundation.model;

import com.tencent.wework.foundation.model.pb.WwMail;

/** A mail folder: a wrapper of its record. */
public class MailFolder {
    private final WwMail.MailFolderInfo mInfo;

    public MailFolder(WwMail.MailFolderInfo info) {
        mInfo = info == null ? new WwMail.MailFolderInfo() : info;
    }

    public WwMail.MailFolderInfo getInfo() {
        return mInfo;
    }
}
