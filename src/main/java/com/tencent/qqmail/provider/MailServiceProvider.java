package com.tencent.qqmail.provider;

import com.tencent.qqmail.account.model.HostInfo;

/** The servers a mail address signs in to: its domain, the receiving server (IMAP/POP3/Exchange) and the sending one (SMTP). */
public class MailServiceProvider {
    private final String domain;
    private final HostInfo receiveHost;
    private final HostInfo sendHost;

    public MailServiceProvider(String domain, HostInfo receiveHost, HostInfo sendHost) {
        this.domain = domain;
        this.receiveHost = receiveHost;
        this.sendHost = sendHost;
    }

    public String getDomain() {
        return domain;
    }

    public HostInfo getReceiveHost() {
        return receiveHost;
    }

    public HostInfo getSendHost() {
        return sendHost;
    }

    @Override
    public String toString() {
        return "MailServiceProvider(" + domain + ", recv=" + receiveHost + ", send=" + sendHost + ")";
    }
}
