package com.tencent.qqmail.utilities.qmnetwork;

import stubs.engine.EngineStore;

/** The HTTP proxy the Gmail requests go through (settings "gmail.proxy.host" / "gmail.proxy.port"); none when unset. */
public final class QMProxyUtil {
    private QMProxyUtil() {
    }

    public static QMProxy getGmailHttpProxy() {
        String host = EngineStore.get().getSetting("gmail.proxy.host", "");
        if (host.isEmpty()) {
            return null;
        }
        int port;
        try {
            port = Integer.parseInt(EngineStore.get().getSetting("gmail.proxy.port", "80"));
        } catch (NumberFormatException e) {
            port = 80;
        }
        return new QMProxy(host, port);
    }

    /** A failed Gmail request tells the user about the proxy when none is set. */
    public static boolean isNeedShowGmailTips() {
        return getGmailHttpProxy() == null;
    }
}
