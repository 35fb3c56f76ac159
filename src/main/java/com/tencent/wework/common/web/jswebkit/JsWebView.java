/*
 * Forwards each IWebView call to the X5WebViewWrapper given through setWebView. A few WebView-only
 * calls (JavaScript interfaces, cache, SSL preferences, history, loading data) go straight to the
 * wrapper's view cast to android.webkit.WebView. That one field is the only state, so setWebView
 * must run before any other call.
 */
package com.tencent.wework.common.web.jswebkit;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.FrameLayout;

import unnamed.BackForwardList;
import unnamed.BaseWebChromeClient;
import unnamed.BaseWebViewClient;
import unnamed.IWebView;
import unnamed.WwWebSettings;
import unnamed.X5WebViewWrapper;

/**
 * The frame a page's web view sits in: it holds the engine's view (setWebView) and hands every call on
 * to it, so the pages don't care which engine draws them.
 */
public class JsWebView extends FrameLayout implements IWebView {
    /**
     * Null until setWebView; every method dereferences it, so an earlier call throws
     * NullPointerException.
     */
    private X5WebViewWrapper webView;

    public JsWebView(Context context) {
        super(context);
    }

    public JsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only keeps the reference: it doesn't add the view to this frame, and calling it again
     * retargets every method.
     */
    public void setWebView(X5WebViewWrapper webView) {
        this.webView = webView;
    }

    private WebView engine() {
        // Throws ClassCastException when the wrapper's view isn't an android.webkit.WebView; all
        // six callers rely on this cast.
        return (WebView) this.webView.getView();
    }

    @Override
    public View getView() {
        // Returns the wrapper's view, not this frame.
        return this.webView.getView();
    }

    @Override
    public String getUrl() {
        return this.webView.getUrl();
    }

    @Override
    public String getTitle() {
        return this.webView.getTitle();
    }

    @Override
    public void loadUrl(String url) {
        this.webView.loadUrl(url);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        this.webView.evaluateJavascript(script, callback);
    }

    @Override
    public WwWebSettings getSettings() {
        return this.webView.getSettings();
    }

    /**
     * The field stays set after destroy, so later calls still reach the destroyed wrapper.
     */
    @Override
    public void destroy() {
        this.webView.destroy();
    }

    /**
     * Not part of IWebView; the method name and bundle pass through, and whatever the wrapper
     * returns comes back unchanged.
     */
    public Object invokeMiscMethod(String method, Bundle args) {
        return this.webView.invokeMiscMethod(method, args);
    }

    public void removeJavascriptInterface(String name) {
        engine().removeJavascriptInterface(name);
    }

    /**
     * Goes to the engine view directly, so the object is exposed to that view's pages under name.
     */
    public void addJavascriptInterface(Object object, String name) {
        engine().addJavascriptInterface(object, name);
    }

    /**
     * With includeDiskFiles true the engine also clears the cache files on disk, not only the
     * in-memory cache.
     */
    public void clearCache(boolean includeDiskFiles) {
        engine().clearCache(includeDiskFiles);
    }

    public void clearSslPreferences() {
        engine().clearSslPreferences();
    }

    public void clearHistory() {
        engine().clearHistory();
    }

    @Override
    public void setWebViewClient(BaseWebViewClient client) {
        this.webView.setWebViewClient(client);
    }

    @Override
    public void setWebChromeClient(BaseWebChromeClient client) {
        this.webView.setWebChromeClient(client);
    }

    @Override
    public String getCurrentUrl() {
        return this.webView.getCurrentUrl();
    }

    @Override
    public String getOriginalUrl() {
        return this.webView.getOriginalUrl();
    }

    @Override
    public boolean canGoBackOrForward(int steps) {
        return this.webView.canGoBackOrForward(steps);
    }

    @Override
    public void goBackOrForward(int steps) {
        this.webView.goBackOrForward(steps);
    }

    @Override
    public void stopLoading() {
        this.webView.stopLoading();
    }

    @Override
    public void reload() {
        this.webView.reload();
    }

    @Override
    public void clearView() {
        this.webView.clearView();
    }

    @Override
    public void onPause() {
        this.webView.onPause();
    }

    @Override
    public void onResume() {
        this.webView.onResume();
    }

    @Override
    public CharSequence getContentDesc() {
        return this.webView.getContentDesc();
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        this.webView.setDownloadListener(listener);
    }

    /**
     * Saving and restoring both go to the wrapper, so the bundle holds whatever it writes.
     */
    @Override
    public Bundle saveState(Bundle state) {
        return this.webView.saveState(state);
    }

    @Override
    public void restoreState(Bundle state) {
        this.webView.restoreState(state);
    }

    @Override
    public BackForwardList copyBackForwardList() {
        return this.webView.copyBackForwardList();
    }

    @Override
    public HitTestResult getHitTestResult() {
        return this.webView.getHitTestResult();
    }

    @Override
    public void detectBlankPage(BlankDetectCallback callback) {
        // The callback is handed through unchanged; when and how it fires is up to the wrapper.
        this.webView.detectBlankPage(callback);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // Goes to the engine view, bypassing the wrapper's own loading calls; historyUrl is the
        // entry the history records for this content.
        engine().loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
}
