package unnamed;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;
import com.tencent.wework.launch.api.WebViewCoreStatus;

/**
 * The X5 web-view core. Where its engine is not installed the system web view serves in its place: initialising
 * asks the system which web-view package it uses, and that package's version is the core's version.
 */
public final class X5Core {
    private static volatile WebViewCoreStatus status = WebViewCoreStatus.NOT_INIT;
    private static volatile String version = "";
    /** Whether the app is set to use the X5 (TBS) core at all. */
    public static volatile boolean useTbs = true;

    private X5Core() {
    }

    public static boolean hasInited() {
        return status == WebViewCoreStatus.INIT_SUCCESS;
    }

    public static WebViewCoreStatus getStatus() {
        return status;
    }

    public static String getVersion() {
        return version;
    }

    /** True when the app should use the X5 core but it has not been initialised (yet, or it failed). */
    public static boolean checkUseTbsAndNotInit() {
        return useTbs && !hasInited();
    }

    public static synchronized void tryInit() {
        if (status == WebViewCoreStatus.INIT_SUCCESS || status == WebViewCoreStatus.INITING) {
            return;
        }
        status = WebViewCoreStatus.INITING;
        PackageInfo info = null;
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                info = WebView.getCurrentWebViewPackage();
            }
        } catch (Throwable ignored) {
        }
        if (info != null) {
            version = info.versionName == null ? String.valueOf(info.versionCode) : info.versionName;
            status = WebViewCoreStatus.INIT_SUCCESS;
        } else {
            status = WebViewCoreStatus.INIT_FAILED;
        }
    }
}
