/*
 * Hosts one browser engine view inside a frame container and gives it a common setup. The
 * constructor picks the engine from a layout attribute and config flags, adds it full-size, hands
 * a wrapper to setWebView, then applies settings, rebuilds the shared static user agent and may
 * wipe caches. loadUrl may rewrite the host for testing and reports the first load to
 * onUrlOverride. For URLs on an allowed origin it injects a script that is built once per instance
 * and kept in sandboxScript. destroy tears the view down at most once.
 */
package com.tencent.wework.common.web.jswebkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwResources;
import com.tencent.wework.common.utils.WwUtil;

import java.io.File;

import unnamed.MeetingSettings;
import unnamed.SandboxSecret;
import unnamed.ToastUtil;
import unnamed.WebViewStyleable;
import unnamed.ThemeAttrs;
import unnamed.X5WebViewWrapper;
import unnamed.WwConfig;
import unnamed.XWebViewWrapper;
import unnamed.Logger3;
import unnamed.WwWebSettings;
import unnamed.ResourcesInstaller;
import unnamed.WwLog;

public class WWWebView extends JsWebView {
    /**
     * Read by rewriteToTestHost as plain prefixes and by isSandboxAllowedUrl as whole origins; for
     * the rewrite, array order matters because the first matching prefix wins.
     */
    public static String[] sandboxAllowedOrigins;
    public static String userAgent;
    /**
     * Read once in each constructor, so it must be set before a view is built for its suffix to
     * reach that view's user agent.
     */
    public static UserAgentProvider userAgentProvider;
    public boolean destroyed;
    public String sandboxScript;
    public boolean urlOverrideHandled;

    public interface UserAgentProvider {
        String getUserAgentSuffix();
    }

    static {
        sandboxAllowedOrigins = new String[]{"https://app.service.example", "http://app.service.example", "https://service.example", "https://apptest.service.example"};
        userAgent = "";
    }

    public WWWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WWWebView(Context context, AttributeSet attr) {
        super(context, attr);
        this.urlOverrideHandled = false;
        this.destroyed = false;
        this.sandboxScript = null;
        if (WwResources.enable) {
            ResourcesInstaller.install(context);
        }
        // Only attributes present in the layout are scanned; the loop stops at the first core
        // attribute, and useCore stays 0 when that attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attr, WebViewStyleable.wwWebView, 0, 0);
        int i = 0;
        int useCore = 0;
        int size = a.getIndexCount();
        while (i < size) {
            int attrRawId = a.getIndex(i);
            if (attrRawId == WebViewStyleable.wwWebViewCore) {
                useCore = a.getInt(attrRawId, 0);
                break;
            }
            i++;
        }
        a.recycle();
        FrameLayout.LayoutParams fillParentLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        Logger3.log("WWWebView", "WwConfig.IS_FORCE_X5 = ", Boolean.valueOf(WwConfig.toggle37), " core = ", Integer.valueOf(useCore), " WwConfig.isDefaultXWeb() ", Boolean.valueOf(WwConfig.isDefaultXWeb2()));
        // X5WebView is used if any of three holds: the force flag, a core attribute of 1, or XWeb
        // not being the default. Example: core 0, flag off and XWeb default give XWebWebView.
        if (WwConfig.toggle37 || useCore == 1 || !WwConfig.isDefaultXWeb2()) {
            Logger3.log("WWWebView", "use x5");
            X5WebView androidwebview = new X5WebView(context, attr);
            addView(androidwebview, fillParentLayoutParams);
            setWebView(new X5WebViewWrapper(androidwebview));
        } else {
            Logger3.log("WWWebView", "use xweb");
            XWebWebView xwebview = new XWebWebView(context, attr);
            addView(xwebview, fillParentLayoutParams);
            setWebView(new XWebViewWrapper(xwebview));
        }
        // Both force flags are cleared after every construction, so forcing a core applies only to
        // the view being built here.
        WwConfig.toggle37 = false;
        WwConfig.forceCoreFlag = false;
        if (WwUtil.isDarkMode()) {
            setBackgroundColor(WwUtil.getThemeColor(context, ThemeAttrs.webViewBackground));
            getView().setBackgroundColor(WwUtil.getThemeColor(context, ThemeAttrs.webViewBackground));
        }
        WwWebSettings websettings = getSettings();
        websettings.setJavaScriptEnabled(true);
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);
        websettings.setAllowFileAccess(true);
        websettings.setAllowFileAccessFromFileURLs(false);
        websettings.setAllowUniversalAccessFromFileURLs(false);
        websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        websettings.setSupportZoom(true);
        websettings.setBuiltInZoomControls(true);
        websettings.setDisplayZoomControls(false);
        websettings.setUseWideViewPort(true);
        websettings.setSupportMultipleWindows(true);
        websettings.setLoadWithOverviewMode(true);
        websettings.setAppCacheEnabled(true);
        websettings.setDomStorageEnabled(true);
        websettings.setDatabaseEnabled(true);
        websettings.setGeolocationEnabled(true);
        String userAgentString = websettings.getUserAgentString();
        // The static value is reassigned from the engine's string before the suffix is added, so
        // suffixes do not stack across views. Example: engine string "UA" and suffix "/S" give
        // "UA/S" every time; a null engine string gives just "/S". Every instance shares the
        // result.
        userAgent = userAgentString == null ? "" : userAgentString;
        UserAgentProvider provider = WWWebView.userAgentProvider;
        String userAgentSuffix = provider == null ? "" : provider.getUserAgentSuffix();
        if (!TextUtils.isEmpty(userAgentSuffix)) {
            userAgent += userAgentSuffix;
        }
        websettings.setUserAgentString(userAgent);
        removeJavascriptInterface("searchBoxJavaBridge_");
        websettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Runs when the debug toggle is on or the persisted web_clear flag is set; the flag is
        // reset to false below, so a flag-triggered wipe happens in only one construction.
        if (WwConfig.jsDebugClearCache.isEnabled() || MeetingSettings.getInstance().getPreferences().getBoolean("web_clear")) {
            clearCache(true);
            clearSslPreferences();
            if (WwConfig.jsDebugClearCache.isEnabled()) {
                ToastUtil.logError("已清除webview缓存和cookie", Integer.valueOf(0));
            }
            MeetingSettings.getInstance().getPreferences().setBoolean("web_clear", false);
            FileUtil.deleteFileOrDir(new File("/data/data/com.tencent.wework/app_database"), null);
            String appCachePath = getContext().getCacheDir().getAbsolutePath();
            FileUtil.deleteFileOrDir(new File(appCachePath), null);
            WwLog.logDebug("WWWebView", "initWwWebView(). appCachePath:", appCachePath);
        }
        WwLog.logInfo("WWWebView", "WWWebView create", Log.getStackTraceString(new Exception("WWWebView create")));
    }

    public static void setUserAgentProvier(UserAgentProvider provider) {
        userAgentProvider = provider;
    }

    public final void onUrlOverride(String url) {
        // No custom handling.
    }

    public static String rewriteToTestHost(String url) {
        if (!WwConfig.useTestHost) {
            return url;
        }
        for (String origin : sandboxAllowedOrigins) {
            if (StringUtil.startsWith(url, origin)) {
                return url.replace(origin, "http://apptest.service.example");
            }
        }
        return url;
    }

    /**
     * Logs every call with the URL encoded, but flips urlOverrideHandled so onUrlOverride runs
     * only for the first URL this instance loads.
     */
    public final void handleUrlOverride(String url) {
        WwLog.logDebug("WWWebView", "urlloading process overridecustom", WwUtil.urlEncode(url));
        if (!this.urlOverrideHandled) {
            this.urlOverrideHandled = true;
            onUrlOverride(url);
        }
    }

    @Override
    public void destroy() {
        // The destroyed flag turns later calls into no-ops. Listeners go first, then the page is
        // blanked and history cleared, then children and the parent link are removed, and only
        // then does the superclass destroy run.
        if (!this.destroyed) {
            this.destroyed = true;
            setWebChromeClient(null);
            setWebViewClient(null);
            setOnClickListener(null);
            setOnLongClickListener(null);
            setOnTouchListener(null);
            setOnFocusChangeListener(null);
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            clearHistory();
            removeAllViews();
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            super.destroy();
        }
    }

    @Override
    public void loadUrl(String url) {
        // The rewritten URL is the one reported and loaded, while the origin check below uses the
        // URL as passed in.
        String loadingUrl = rewriteToTestHost(url);
        handleUrlOverride(loadingUrl);
        if (isSandboxAllowedUrl(url)) {
            injectSandboxScript();
        }
        super.loadUrl(loadingUrl);
    }

    private static boolean isSandboxAllowedUrl(String url) {
        if (url == null) {
            return false;
        }
        for (String origin : sandboxAllowedOrigins) {
            if (url.startsWith(origin) && (url.length() == origin.length() || "/?#".indexOf(url.charAt(origin.length())) >= 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the bundled asset into the files directory, reads it back and swaps the placeholder
     * token for SandboxSecret.value. Any exception is logged and becomes an empty string instead
     * of propagating.
     */
    public final String buildSandboxScript() {
        try {
            String jsFilePath = FileUtil.getFilesDirWithSeparator() + "/wwsandbox_v2.js";
            FileUtil.copyAssetToPath(jsFilePath, "js/wwsandbox_v2.js", false);
            return FileUtil.readFileAsString(jsFilePath).replace("__WEIXIN_SANDBOX_SECRET_VALUE__", SandboxSecret.value);
        } catch (Exception e) {
            WwLog.logAssert("WWWebView", "injectSBJs err: ", e);
            return "";
        }
    }

    /**
     * Does nothing unless toggle54 is on. An empty result is non-null, so a failed build is cached
     * as well and is not retried on later loads, and injection is skipped. The script reaches the
     * engine through invokeMiscMethod under the key "script", and failures there are only logged.
     */
    public final void injectSandboxScript() {
        if (WwConfig.toggle54) {
            if (this.sandboxScript == null) {
                try {
                    this.sandboxScript = buildSandboxScript();
                } catch (Exception ex) {
                    WwLog.logWarnDev("WWWebView", "loadSandBoxScript readjs fail", ex.getMessage());
                }
            }
            if (!TextUtils.isEmpty(this.sandboxScript)) {
                try {
                    Bundle args = new Bundle();
                    args.putString("script", this.sandboxScript);
                    invokeMiscMethod("injectJavascript", args);
                } catch (Exception ex2) {
                    WwLog.logWarnDev("WWWebView", "loadSandBoxScript invokeMiscMethod fail", ex2.getMessage());
                }
            }
        }
    }
}
