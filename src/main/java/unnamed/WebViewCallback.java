package unnamed;

/** Registered with the web page screens by other modules (JsWebActivity.addWebViewCallback); nothing in the build calls it back yet. */
public interface WebViewCallback {
}
