package com.tencent.qqmail.utilities.qmnetwork;

/** A request to the mail server's CGI, which carries the account's session. */
public class QMCGIRequest extends QMNetworkRequest {

    public final int accountId;

    public QMCGIRequest(int accountId, String url, QMHttpMethod method) {
        super(url, method, 15000, 15000, true);
        this.accountId = accountId;
    }

    private boolean withoutSession;

    /** The request needs no session (it signs in itself, or is public). */
    public boolean isWithoutSession() {
        return withoutSession;
    }

    public void setWithoutSession(boolean withoutSession) {
        this.withoutSession = withoutSession;
    }

    private boolean sid114;

    /** The request carries the short (114) session id, whose cookies are not kept. */
    public boolean isSid114() {
        return sid114;
    }

    public void setSid114(boolean sid114) {
        this.sid114 = sid114;
    }
}
