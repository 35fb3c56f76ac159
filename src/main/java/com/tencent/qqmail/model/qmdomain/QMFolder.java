package com.tencent.qqmail.model.qmdomain;

/** A mail folder of an account: its local id, its id on the mail server, its name and type (TYPE_INBOX …). */
public class QMFolder {
    public static final int TYPE_INBOX = 1;

    private int id;
    private int accountId;
    private String remoteId;
    private String name;
    private int type;

    public QMFolder(int id, int accountId, String remoteId, String name, int type) {
        this.id = id;
        this.accountId = accountId;
        this.remoteId = remoteId;
        this.name = name;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
