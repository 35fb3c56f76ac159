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

    /** No browser core is installed here: version 0. */
    public static int getTbsVersion(android.content.Context context) {
        return 0;
    }

    public static int getMiniQBVersion(android.content.Context context) {
        return 0;
    }

    public static boolean isTbsCoreInited() {
        return false;
    }

    /** The mini browser is not there: it does not open the file (-1). */
    public static int startMiniQBToLoadUrl(android.content.Context context, String url, java.util.Map<String, String> params,
            android.webkit.ValueCallback<String> callback) {
        return -1;
    }
}
