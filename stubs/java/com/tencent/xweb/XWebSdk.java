// Stand-in for the XWeb web-view engine SDK (not served by any registry): the called members only. No XWeb kernel
// is installed here, so the web views stay the system WebView: core init finishes with isXWebView() false, and the
// update check finds nothing to download.
package com.tencent.xweb;

import android.content.Context;

import com.tencent.xweb.updater.IXWebUpdateListener;

public final class XWebSdk {
    private static IXWebUpdateListener updateListener;
    private static WebViewExtensionListener extensionListener;
    private static XWebEnvironmentConfig environmentConfig;
    private static boolean checkCertificate;
    private static boolean remoteDebug;

    private XWebSdk() {
    }

    /** The SDK's own version number; 0: this stand-in has none. */
    public static int getXWebSdkVersion() {
        return 0;
    }

    /** The installed kernel's version; 0: no kernel installed. */
    public static int getAvailableVersion() {
        return 0;
    }

    public static void setEnableCheckCertificate(boolean enable) {
        checkCertificate = enable;
    }

    public static void setWebViewExtensionListener(WebViewExtensionListener listener) {
        extensionListener = listener;
    }

    public static void initXWebEnvironment(Context context, XWebEnvironmentConfig config) {
        environmentConfig = config;
        config.log("XWebSdk", "environment ready, kernel version " + getAvailableVersion());
    }

    public static void setXWebUpdateListener(IXWebUpdateListener listener) {
        updateListener = listener;
    }

    /** Looks for a kernel update: with no update server there is nothing to download. */
    public static void startCheck(Context context, Object extra) {
        if (environmentConfig != null) {
            environmentConfig.log("XWebSdk", "update check: no kernel update available");
        }
    }

    /** Loads the web-view core of the given kind and reports to the callback; without a kernel the system WebView stands. */
    public static void initWebviewCore(Context context, WebView.WebViewKind kind, String process, WebView.PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
        }
    }

    /** True when the loaded core is the XWeb kernel; the system WebView is used here. */
    public static boolean isXWebView() {
        return false;
    }

    public static void setEnableRemoteDebug(boolean enable) {
        remoteDebug = enable;
    }
}
