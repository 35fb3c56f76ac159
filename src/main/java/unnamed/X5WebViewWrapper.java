package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.tencent.wework.common.web.jswebkit.X5WebView;

/** The X5-core web view behind a JsWebView (here Android's WebView draws it, see X5WebView). */
public class X5WebViewWrapper implements IWebView {
    protected final WebView webView;
    private WwWebSettings settings;

    public X5WebViewWrapper(X5WebView webView) {
        this((WebView) webView);
    }

    protected X5WebViewWrapper(WebView webView) {
        this.webView = webView;
    }

    @Override
    public Context getContext() {
        return webView.getContext();
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public String getTitle() {
        return webView.getTitle();
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        webView.evaluateJavascript(script, callback);
    }

    @Override
    public WwWebSettings getSettings() {
        if (settings == null) {
            settings = new WwWebSettings(webView.getSettings());
        }
        return settings;
    }

    @Override
    public void destroy() {
        webView.destroy();
    }

    /**
     * The engine's extra calls by name: "injectJavascript" runs args' "script" in the page; returns null for
     * a name the engine doesn't know.
     */
    public Object invokeMiscMethod(String method, Bundle args) {
        if ("injectJavascript".equals(method) && args != null) {
            webView.evaluateJavascript(args.getString("script", ""), null);
            return Boolean.TRUE;
        }
        return null;
    }
}
