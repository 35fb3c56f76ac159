package com.tencent.qqmail.model.qmdomain;

import com.tencent.qqmail.calendar.data.QMCalendarEvent;

/** A mail of the mail module. */
public class Mail {

    private MailStatus status;

    public MailStatus getStatus() {
        return status;
    }

    public void setStatus(MailStatus status) {
        this.status = status;
    }

    private MailInformation information;

    private MailContent content;

    private QMCalendarEvent icsEvent;

    public MailInformation getInformation() {
        return information;
    }

    public void setInformation(MailInformation information) {
        this.information = information;
    }

    public MailContent getContent() {
        return content;
    }

    public void setContent(MailContent content) {
        this.content = content;
    }

    public QMCalendarEvent getIcsEvent() {
        return icsEvent;
    }

    public void setIcsEvent(QMCalendarEvent icsEvent) {
        this.icsEvent = icsEvent;
    }

    /** The local id of an account's mail of the server's id, as the mail list keeps it. */
    public static long generateId(int accountId, String remoteId) {
        return unnamed.HashHelper.hashToLong(accountId + "_" + remoteId);
    }

    /** A mail of the server (not kept only here, not of an IMAP/POP account) may be reported as spam. */
    public boolean canSpam() {
        return status != null && !status.isLocalMail() && !status.isProtocolMail();
    }
}
