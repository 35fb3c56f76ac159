package com.tencent.qqmail.account.login.exmail.net.model;

/** A business (cloud) mailbox the mail server keeps for the user, by its address. */
public class CloudSyncMail {
    private String alias;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public String toString() {
        return "CloudSyncMail(alias=" + alias + ")";
    }
}
