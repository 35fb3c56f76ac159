package com.tencent.qqmail.utilities.qmnetwork;

/** A CGI request made for a mail account, which may go without the account's session. */
public class QMAccountRequest extends QMCGIRequest {

    public QMAccountRequest(int accountId, String url, QMHttpMethod method) {
        super(accountId, url, method);
    }

    public void setUseSession(boolean useSession) {
        setWithoutSession(!useSession);
    }
}
