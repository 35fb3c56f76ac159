// Stand-in for the X5 web-view engine SDK's QbSdk (no registry serves it): the called members only. Without the
// X5 core every web view here is the system one; forceSysWebView records that the app asked for it.
package com.tencent.smtt.sdk;

public final class QbSdk {
    private static boolean sysWebViewForced = false;

    private QbSdk() {
    }

    public static void forceSysWebView() {
        sysWebViewForced = true;
    }

    public static boolean getIsSysWebViewForcedByOuter() {
        return sysWebViewForced;
    }
}
