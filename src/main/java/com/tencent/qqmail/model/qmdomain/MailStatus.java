package com.tencent.qqmail.model.qmdomain;

/** The state flags of a mail. isLocalMail: kept only on this device (not on the server). */
public class MailStatus {

    public boolean isLocalMail;

    public boolean isLocalMail() {
        return isLocalMail;
    }
}
