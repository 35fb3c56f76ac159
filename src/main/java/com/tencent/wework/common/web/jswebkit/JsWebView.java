package com.tencent.wework.common.web.jswebkit;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import unnamed.IWebView;
import unnamed.WwWebSettings;
import unnamed.X5WebViewWrapper;

/**
 * The frame a page's web view sits in: it holds the engine's view (setWebView) and hands every call on
 * to it, so the pages don't care which engine draws them.
 */
public class JsWebView extends FrameLayout implements IWebView {
    private X5WebViewWrapper webView;

    public JsWebView(Context context) {
        super(context);
    }

    public JsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebView(X5WebViewWrapper webView) {
        this.webView = webView;
    }

    private WebView engine() {
        return (WebView) this.webView.getView();
    }

    @Override
    public View getView() {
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

    @Override
    public void destroy() {
        this.webView.destroy();
    }

    public Object invokeMiscMethod(String method, Bundle args) {
        return this.webView.invokeMiscMethod(method, args);
    }

    public void removeJavascriptInterface(String name) {
        engine().removeJavascriptInterface(name);
    }

    public void addJavascriptInterface(Object object, String name) {
        engine().addJavascriptInterface(object, name);
    }

    public void clearCache(boolean includeDiskFiles) {
        engine().clearCache(includeDiskFiles);
    }

    public void clearSslPreferences() {
        engine().clearSslPreferences();
    }

    public void clearHistory() {
        engine().clearHistory();
    }

    public void setWebViewClient(WebViewClient client) {
        engine().setWebViewClient(client == null ? new WebViewClient() : client);
    }

    public void setWebChromeClient(WebChromeClient client) {
        engine().setWebChromeClient(client);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        engine().loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
}
