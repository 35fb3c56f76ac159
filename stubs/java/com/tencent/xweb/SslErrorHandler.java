// Stand-in for the XWeb web-view engine SDK's SslErrorHandler (no registry serves it): the called members only.
package com.tencent.xweb;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
