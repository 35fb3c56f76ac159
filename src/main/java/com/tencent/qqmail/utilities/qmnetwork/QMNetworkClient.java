/*
 * Builds POST requests under the mail CGI root and adapts QMNetworkManager's listener steps to
 * other shapes. postRequest forwards success, error and complete to a QMNetworkHandler's optional
 * lambdas and drops the before-send, send-progress and header steps. fetchAsync turns one request
 * into an rx Observable, and cidToUrl builds the viewfile address for a content id.
 */
package com.tencent.qqmail.utilities.qmnetwork;

import com.tencent.qqmail.model.MailManagerDefines;
import com.tencent.qqmail.utilities.log.QMLog;

import java.util.List;
import java.util.Map;

/**
 * Sends a mail CGI request (url: the CGI and its query, under MailManagerDefines.HOST_MAIL_CGI) through
 * QMNetworkManager and hands its steps to a QMNetworkHandler.
 */
public class QMNetworkClient {

    private static final String TAG = "QMNetworkClient";

    /**
     * url is appended to the CGI root as it is, so it must be a CGI name with its query, such as
     * "calendar?fun=reply".
     */
    public static void postRequest(final int accountId, final String url, String body, final QMNetworkHandler handler) {
        QMNetworkRequest request = new QMNetworkRequest(MailManagerDefines.INSTANCE.getHOST_MAIL_CGI() + url, QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST);
        request.setBodyString(body);
        request.setListener(new QMNetworkListener() {
            @Override
            public void handleBeforeSend(QMNetworkRequest request) {
            }

            @Override
            public void handleSendData(QMNetworkRequest request, Long total, Long sent) {
            }

            @Override
            public void handleReceiveHeader(QMNetworkRequest request, Map<String, List<String>> headers) {
            }

            @Override
            public void handleSuccess(QMNetworkRequest request, QMNetworkResponse response) {
                // The handler's lambdas are read when the step arrives, so one set after
                // postRequest returns but before the answer comes still runs; a null lambda skips
                // that step.
                if (handler.getOnSuccess() != null) {
                    handler.getOnSuccess().invoke(request, response);
                }
            }

            @Override
            public void handleError(QMNetworkRequest request, QMNetworkResponse response, QMNetworkError error) {
                // The error is logged with the account and url even when onError is null.
                QMLog.log(6, TAG, "post error, account: " + accountId + ", url: " + url + ", error: " + error);
                if (handler.getOnError() != null) {
                    handler.getOnError().invoke(request, response, error);
                }
            }

            @Override
            public void handleComplete(QMNetworkRequest request, QMNetworkResponse response, QMNetworkError error) {
                if (handler.getOnComplete() != null) {
                    handler.getOnComplete().invoke(request, response, error);
                }
            }
        });
        QMNetworkManager.getInstance().sendRequest(request);
    }

    /** Sends the request; the answer (or the error) comes through the observable. */
    public static rx.Observable<QMNetworkResponse> fetchAsync(final QMNetworkRequest request) {
        // The request is sent each time the observable is subscribed; it emits one response and
        // completes, or fails with the QMNetworkError. Its listener replaces any listener already
        // set on the request.
        return rx.Observable.create(subscriber -> {
            QMNetworkListener listener = new QMNetworkListener();
            listener.setOnSuccess((req, rsp) -> {
                subscriber.onNext(rsp);
                subscriber.onCompleted();
            });
            listener.setOnError((req, rsp, err) -> subscriber.onError(err));
            request.setListener(listener);
            QMNetworkManager.getInstance().sendRequest(request);
        });
    }

    /** The address the mail server serves a mail's inline resource (cid: or viewfile) at. */
    public static String cidToUrl(String cid) {
        // The cid is URL-encoded as UTF-8, so "a b@c" becomes "viewfile?cid=a+b%40c".
        return MailManagerDefines.INSTANCE.getHOST_MAIL_CGI() + "viewfile?cid=" + java.net.URLEncoder.encode(cid, java.nio.charset.StandardCharsets.UTF_8);
    }
}
