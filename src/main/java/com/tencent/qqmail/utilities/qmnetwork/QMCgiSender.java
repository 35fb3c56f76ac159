package com.tencent.qqmail.utilities.qmnetwork;

import com.alibaba.fastjson.JSON;
import com.tencent.qqmail.model.MailManagerDefines;

import unnamed.AccountManager;
import unnamed.MailAccount;

/**
 * Sends a form to a mail CGI in the session of an account (cgi: its name and query, as "calendar?fun=reply"): the
 * account's session goes first, and the JSON answer is parsed before the callback hears it.
 */
public final class QMCgiSender {

    private QMCgiSender() {
    }

    public static void post(int accountId, String cgi, String body, final QMNetworkCallback callback) {
        MailAccount account = AccountManager.getInstance().getAccountStore().getAccount(accountId);
        String sid = account == null ? null : account.getXmailSid();
        QMNetworkRequest request = new QMNetworkRequest(MailManagerDefines.INSTANCE.getHOST_MAIL_CGI() + cgi,
                QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST);
        request.setBodyString("sid=" + (sid == null ? "" : sid) + "&" + body);
        QMNetworkListener listener = new QMNetworkListener(callback);
        listener.setOnSuccess((req, rsp) -> {
            try {
                rsp.setResponseJson(JSON.parseObject(rsp.getResponseString()));
            } catch (Exception e) {
                callback.handleError(req, rsp, new QMNetworkError(-1, -1, String.valueOf(e.getMessage()), req.getRequestUrl()));
                return;
            }
            callback.handleSuccess(req, rsp);
        });
        request.setListener(listener);
        QMNetworkSender.asyncSend(request);
    }
}
