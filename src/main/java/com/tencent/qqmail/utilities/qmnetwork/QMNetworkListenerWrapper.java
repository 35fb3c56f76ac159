package com.tencent.qqmail.utilities.qmnetwork;

/**
 * Puts a forwarding listener before the one given: the request holds the forwarder, so the given listener's
 * steps are told through it whatever is set on the request later.
 */
public final class QMNetworkListenerWrapper {
    private QMNetworkListenerWrapper() {
    }

    public static QMNetworkListener wrap(QMNetworkListener listener) {
        return new QMNetworkListener(listener);
    }
}
