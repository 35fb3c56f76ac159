package com.tencent.qqmail.model.qmdomain;

/** A mail of the mail module. */
public class Mail {

    private MailStatus status;

    public MailStatus getStatus() {
        return status;
    }

    public void setStatus(MailStatus status) {
        this.status = status;
    }
}
