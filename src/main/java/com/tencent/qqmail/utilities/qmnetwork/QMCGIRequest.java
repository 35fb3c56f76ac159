package com.tencent.qqmail.utilities.qmnetwork;

/** A request to the mail server's CGI, which carries the account's session. */
public class QMCGIRequest extends QMNetworkRequest {

    public final int accountId;

    public QMCGIRequest(int accountId, String url, QMHttpMethod method) {
        super(url, method, 15000, 15000, true);
        this.accountId = accountId;
    }
}
