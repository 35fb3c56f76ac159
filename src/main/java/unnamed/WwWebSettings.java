package unnamed;

import android.webkit.WebSettings;

/** The settings of a page's web view, handed on to the engine's settings. */
public class WwWebSettings implements WebViewSettings {
    private final WebSettings settings;

    public WwWebSettings(WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean flag) {
        settings.setJavaScriptEnabled(flag);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        settings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public void setAllowFileAccess(boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    public void setAllowFileAccessFromFileURLs(boolean flag) {
        settings.setAllowFileAccessFromFileURLs(flag);
    }

    public void setAllowUniversalAccessFromFileURLs(boolean flag) {
        settings.setAllowUniversalAccessFromFileURLs(flag);
    }

    public void setLayoutAlgorithm(WebSettings.LayoutAlgorithm l) {
        settings.setLayoutAlgorithm(l);
    }

    public void setSupportZoom(boolean support) {
        settings.setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        settings.setBuiltInZoomControls(enabled);
    }

    public void setDisplayZoomControls(boolean enabled) {
        settings.setDisplayZoomControls(enabled);
    }

    public void setUseWideViewPort(boolean use) {
        settings.setUseWideViewPort(use);
    }

    public void setSupportMultipleWindows(boolean support) {
        settings.setSupportMultipleWindows(support);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        settings.setLoadWithOverviewMode(overview);
    }

    /** The application cache is gone from Android's WebView (API 33); pages use the HTTP cache and DOM storage. */
    public void setAppCacheEnabled(boolean flag) {
    }

    public void setDomStorageEnabled(boolean flag) {
        settings.setDomStorageEnabled(flag);
    }

    public void setDatabaseEnabled(boolean flag) {
        settings.setDatabaseEnabled(flag);
    }

    public void setGeolocationEnabled(boolean flag) {
        settings.setGeolocationEnabled(flag);
    }

    public String getUserAgentString() {
        return settings.getUserAgentString();
    }

    public void setUserAgentString(String ua) {
        settings.setUserAgentString(ua);
    }

    public void setMixedContentMode(int mode) {
        settings.setMixedContentMode(mode);
    }

    /** Like setAppCacheEnabled: the application cache is gone, so its size and place have nothing to set. */
    public void setAppCacheMaxSize(long size) {
    }

    public void setAppCachePath(String path) {
    }

    /** The WebView keeps its databases in the app's own directory since Android 4.4; the path can't be chosen. */
    public void setDatabasePath(String path) {
    }

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        settings.setMediaPlaybackRequiresUserGesture(require);
    }

    @SuppressWarnings("deprecation")
    public void setSaveFormData(boolean save) {
        settings.setSaveFormData(save);
    }

    @SuppressWarnings("deprecation")
    public void setSavePassword(boolean save) {
        settings.setSavePassword(save);
    }

    @Override
    public void setTextZoom(int zoom) {
        settings.setTextZoom(zoom);
    }
}
