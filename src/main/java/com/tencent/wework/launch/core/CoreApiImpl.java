/*
 * Implements ICore by forwarding each call to the static X5Core or XWebCore API, keeping no state
 * of its own, so every result reflects those cores at call time.
 */
package com.tencent.wework.launch.core;

import com.tencent.wework.launch.api.ICore;
import com.tencent.wework.launch.api.WebViewCoreStatus;

import unnamed.X5Core;
import unnamed.XWebStatusListener;

public class CoreApiImpl implements ICore {

    @Override
    public boolean hasCoreInited() {
        // Only X5 readiness is consulted here, so XWeb being ready or not never changes this
        // result.
        return hasX5Inited();
    }

    @Override
    public boolean hasX5Inited() {
        return X5Core.hasInited();
    }

    @Override
    public boolean hasXWebInited() {
        return XWebCore.Companion.isXWebReady();
    }

    @Override
    public void setXwebStatus(final WebViewCoreStatus status) {
        // The status is written into XWebCore's shared state, so later getXWebStatus calls return
        // it.
        XWebCore.Companion.setInitStatus(status);
    }

    @Override
    public WebViewCoreStatus getX5Status() {
        return X5Core.getStatus();
    }

    @Override
    public WebViewCoreStatus getXWebStatus() {
        return XWebCore.Companion.getInitStatus();
    }

    @Override
    public WebViewCoreStatus getXWebUpdateStatus() {
        return XWebCore.Companion.getUpdateStatus();
    }

    @Override
    public String getX5Version() {
        return X5Core.getVersion();
    }

    @Override
    public String getXWebVersion() {
        return XWebCore.getXWebVersion();
    }

    /**
     * Listener registration and the version use XWebCore's static methods. Status queries go through
     * XWebCore.Companion instead.
     */
    @Override
    public void addStatusListenterForXWeb(final XWebStatusListener listener) {
        XWebCore.addListener(listener);
    }

    @Override
    public void removeStatusListenterForXWeb(final XWebStatusListener listener) {
        XWebCore.removeListener(listener);
    }

    @Override
    public boolean checkUseTbsAndNotInit() {
        return X5Core.checkUseTbsAndNotInit();
    }

    @Override
    public void tryInitX5() {
        X5Core.tryInit();
    }

    @Override
    public void tryInitXWeb() {
        // Unlike the status queries, XWeb initialization goes through XWebCore's static method
        // rather than its Companion.
        XWebCore.initXWeb();
    }

}
