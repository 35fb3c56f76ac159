package com.tencent.qqmail.utilities.qmnetwork;

/** Sends a plain request (no account session) on the network pool. */
public final class QMNetworkDispatcher {
    private QMNetworkDispatcher() {
    }

    public static void dispatch(QMNetworkRequest request) {
        QMNetworkManager.getInstance().sendRequest(request);
    }
}
