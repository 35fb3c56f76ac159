package com.tencent.qqmail.search.model;

import com.tencent.qqmail.model.qmdomain.Mail;
import com.tencent.qqmail.model.uidomain.MailUI;

/** A mail a search found, read in the folder it was searched in and under its conversation (parentId). */
public class SearchMailUI extends MailUI {

    public final long parentId;

    public final int folderId;

    public SearchMailUI(Mail mail, long parentId, int folderId) {
        super(mail);
        this.parentId = parentId;
        this.folderId = folderId;
    }
}
