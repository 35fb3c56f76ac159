package unnamed;

import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler;

/**
 * Puts the JS bridge into each page the web view loads: told when a page starts loading, and when it
 * has finished, it runs the bridge's set-up script (the handler's dispatch script, plus an extra
 * script given) in the page, once a page.
 */
public class JsLoader {
    public interface IOnJsLoadCallback {
        void onLoadStarted();

        void onJsLoadDone();
    }

    private IWebView webView;
    private JsWebHandler handler;
    private IOnJsLoadCallback callback;
    private final String extraScript;
    private boolean loading;

    public JsLoader(IWebView webView, JsWebHandler handler, IOnJsLoadCallback callback, String extraScript) {
        this.webView = webView;
        this.handler = handler;
        this.callback = callback;
        this.extraScript = extraScript;
    }

    public void startLoading() {
        loading = true;
        if (callback != null) {
            callback.onLoadStarted();
        }
    }

    /** The page has finished: injects the bridge once for the load that started. */
    public void clearState() {
        if (!loading || webView == null || handler == null) {
            return;
        }
        loading = false;
        String script = handler.getJsBridgeApi().getDispatchMessageJs();
        if (extraScript != null) {
            script = script + ";" + extraScript;
        }
        webView.evaluateJavascript(script, value -> {
            if (callback != null) {
                callback.onJsLoadDone();
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public void release() {
        loading = false;
        webView = null;
        handler = null;
        callback = null;
    }
}
