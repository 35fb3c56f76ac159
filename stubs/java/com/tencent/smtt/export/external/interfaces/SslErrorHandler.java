// Stand-in for the X5 web-view engine SDK's SslErrorHandler (no registry serves it): the called members only.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
