package com.tencent.wework.launch.api;

import unnamed.XWebStatusListener;

/** The web-view cores (X5 and XWeb): whether they are ready, their versions, and starting them. */
public interface ICore {
    boolean hasCoreInited();

    boolean hasX5Inited();

    boolean hasXWebInited();

    void setXwebStatus(WebViewCoreStatus status);

    WebViewCoreStatus getX5Status();

    WebViewCoreStatus getXWebStatus();

    WebViewCoreStatus getXWebUpdateStatus();

    String getX5Version();

    String getXWebVersion();

    void addStatusListenterForXWeb(XWebStatusListener listener);

    void removeStatusListenterForXWeb(XWebStatusListener listener);

    boolean checkUseTbsAndNotInit();

    void tryInitX5();

    void tryInitXWeb();
}
