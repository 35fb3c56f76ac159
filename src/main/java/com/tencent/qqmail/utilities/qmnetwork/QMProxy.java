package com.tencent.qqmail.utilities.qmnetwork;

import java.net.InetSocketAddress;
import java.net.Proxy;

/** An HTTP proxy a request goes through. */
public class QMProxy {

    public final String host;
    public final int port;

    public QMProxy(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public Proxy toProxy() {
        return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port));
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }

    /** The proxy's sign-in, when it asks for one (null: none). */
    public String proxyUserName;
    public String proxyPassword;

    public String getProxyHost() {
        return host;
    }

    public int getProxyPort() {
        return port;
    }
}
