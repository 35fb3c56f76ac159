package com.tencent.qqmail.utilities.qmnetwork;

import com.tencent.qqmail.model.MailManagerDefines;

/** Sends a mail account's CGI requests (under the mail server's CGI root) through QMNetworkManager. */
public final class QMHttpUtil {
    private QMHttpUtil() {
    }

    /** Posts the body to the url (a CGI and its query) for the account. */
    public static void sendUrlRequest(int accountId, String url, String body, QMNetworkListener listener) {
        QMCGIRequest request = new QMCGIRequest(accountId, MailManagerDefines.INSTANCE.getHOST_MAIL_CGI() + url,
                QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST);
        request.setBodyString(body);
        request.setListener(listener);
        QMNetworkManager.getInstance().sendRequest(request);
    }

    /** Posts the query to the CGI for the account. */
    public static void sendCgiRequest(int accountId, String cgi, String query, QMNetworkListener listener) {
        sendUrlRequest(accountId, cgi, query, listener);
    }
}
