package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * A page web view's chrome events whatever the engine (the engine wrapper hands its engine's events
 * on): progress, title, icon, console, prompt and full-screen views. The defaults only log.
 */
public class BaseWebChromeClient {
    protected final IWebView webView;
    protected final JsHost host;

    public BaseWebChromeClient(IWebView webView, JsHost host) {
        this.webView = webView;
        this.host = host;
    }

    public void onProgressChanged(View view, int progress) {
    }

    public void onReceivedIcon(View view, Bitmap bitmap) {
    }

    public void onReceivedTitle(View view, String title) {
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Logger3.logDebug("BaseWebChromeClient", "console", consoleMessage == null ? null : consoleMessage.message());
        return false;
    }

    public boolean onJsPrompt(View view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }
}
