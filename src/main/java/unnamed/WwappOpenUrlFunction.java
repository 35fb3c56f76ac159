/*
 * Loads an http or https url from the script call's args into the web view given at construction,
 * then answers the callback and reports the outcome with the call's start time.
 */
package unnamed;

import android.os.Bundle;

/**
 * wwapp.openUrl: opens args "url" (http/https) in the page's own web view; the web view key tells the
 * pages apart.
 */
public class WwappOpenUrlFunction extends BaseJsApi {
    private final IWebView webView;
    private final int webViewKey;

    public WwappOpenUrlFunction(String event, JsApiHandler handler, IWebView webView, int webViewKey) {
        super(handler, event);
        this.webView = webView;
        this.webViewKey = webViewKey;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        String url = args == null ? null : args.getString("url");
        // A null args bundle, a missing url, any other scheme or a null web view all fail with
        // "invalid_url" and report 1; a load reports 0.
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://")) || webView == null) {
            notifyFail(callbackId, "invalid_url");
            report(configAppId, startTime, 1);
            return;
        }
        Logger3.logInfo("WwappOpenUrlFunction", webViewKey, url);
        webView.loadUrl(url);
        notifySuccess(callbackId, null);
        report(configAppId, startTime, 0);
    }
}
