package com.tencent.qqmail.attachment.model;

import java.io.Serializable;

/** A locked folder of an account that a search left out: its account's address and how many of its mails matched. */
public class LockInfo implements Serializable {

    private final int accountId;
    private final int folderId;
    private final String accountName;
    private final int count;

    public LockInfo(int accountId, int folderId, String accountName, int count) {
        this.accountId = accountId;
        this.folderId = folderId;
        this.accountName = accountName;
        this.count = count;
    }

    public int getAccountId() {
        return accountId;
    }

    public int getFolderId() {
        return folderId;
    }

    public String getAccountName() {
        return accountName;
    }

    public int getCount() {
        return count;
    }
}
