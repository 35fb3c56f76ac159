package unnamed;

import android.webkit.ValueCallback;

/** Runs script text in a page: a "javascript:" url's script, or plain script. */
public final class WebViewJsExecutor {
    private static final String SCHEME = "javascript:";

    private WebViewJsExecutor() {
    }

    public static void evaluate(IWebView webView, String script, ValueCallback<String> callback) {
        if (webView == null || script == null) {
            WwLog.logWarnDev("WebViewJsExecutor", "evaluate without web view or script");
            return;
        }
        String code = script.startsWith(SCHEME) ? script.substring(SCHEME.length()) : script;
        webView.evaluateJavascript(code, callback);
    }
}
