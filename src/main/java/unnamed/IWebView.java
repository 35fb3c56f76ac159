package unnamed;

import android.content.Context;
import android.view.View;
import android.webkit.ValueCallback;

/**
 * A web view as the app's web pages use it, whichever engine draws it (see jswebkit.JsWebView and the
 * engine wrappers X5WebViewWrapper / XWebViewWrapper).
 */
public interface IWebView {

    Context getContext();

    View getView();

    String getUrl();

    String getTitle();

    void loadUrl(String url);

    void evaluateJavascript(String script, ValueCallback<String> callback);

    WwWebSettings getSettings();

    void destroy();
}
