package com.tencent.qqmail.utilities.qmnetwork;

/** Sends a mail request in the background; its listener is told on the main thread. */
public final class RequestSender {
    private RequestSender() {
    }

    public static void send(QMNetworkRequest request) {
        QMNetworkSender.asyncSend(request);
    }
}
