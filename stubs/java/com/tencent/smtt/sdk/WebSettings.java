// Stand-in for the X5 web-view engine SDK's WebSettings (no registry serves it): the called members only,
// handed on to the system web view's settings.
package com.tencent.smtt.sdk;

public class WebSettings {
    private final android.webkit.WebSettings system;
    private boolean appCacheEnabled;
    private String appCachePath;
    private String databasePath;

    public WebSettings(android.webkit.WebSettings system) {
        this.system = system;
    }

    public void setJavaScriptEnabled(boolean flag) {
        system.setJavaScriptEnabled(flag);
    }

    public boolean getJavaScriptEnabled() {
        return system.getJavaScriptEnabled();
    }

    public void setDomStorageEnabled(boolean flag) {
        system.setDomStorageEnabled(flag);
    }

    public boolean getDomStorageEnabled() {
        return system.getDomStorageEnabled();
    }

    public void setDatabaseEnabled(boolean flag) {
        system.setDatabaseEnabled(flag);
    }

    public boolean getDatabaseEnabled() {
        return system.getDatabaseEnabled();
    }

    /**
     * This path, the app-cache flag and the app-cache path are only kept in this stub, never
     * handed to the system settings, so getDatabasePath returns the last value set rather than
     * anything the system web view uses.
     */
    public void setDatabasePath(String path) {
        databasePath = path;
    }

    public String getDatabasePath() {
        return databasePath;
    }

    public void setAppCacheEnabled(boolean flag) {
        appCacheEnabled = flag;
    }

    public void setAppCachePath(String path) {
        appCachePath = path;
    }

    public void setAllowContentAccess(boolean allow) {
        system.setAllowContentAccess(allow);
    }

    public boolean getAllowContentAccess() {
        return system.getAllowContentAccess();
    }

    public void setBuiltInZoomControls(boolean enabled) {
        system.setBuiltInZoomControls(enabled);
    }

    public boolean getBuiltInZoomControls() {
        return system.getBuiltInZoomControls();
    }

    public void setDisplayZoomControls(boolean enabled) {
        system.setDisplayZoomControls(enabled);
    }

    public boolean getDisplayZoomControls() {
        return system.getDisplayZoomControls();
    }

    public void setLoadWithOverviewMode(boolean overview) {
        system.setLoadWithOverviewMode(overview);
    }

    public boolean getLoadWithOverviewMode() {
        return system.getLoadWithOverviewMode();
    }

    public void setLoadsImagesAutomatically(boolean flag) {
        system.setLoadsImagesAutomatically(flag);
    }

    public boolean getLoadsImagesAutomatically() {
        return system.getLoadsImagesAutomatically();
    }

    public void setMixedContentMode(int mode) {
        system.setMixedContentMode(mode);
    }

    public int getMixedContentMode() {
        return system.getMixedContentMode();
    }

    public void setUseWideViewPort(boolean use) {
        system.setUseWideViewPort(use);
    }

    public boolean getUseWideViewPort() {
        return system.getUseWideViewPort();
    }

    public void setUserAgentString(String ua) {
        system.setUserAgentString(ua);
    }

    public String getUserAgentString() {
        return system.getUserAgentString();
    }
}
