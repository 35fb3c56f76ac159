package unnamed;

import com.tencent.wework.common.web.jswebkit.XWebWebView;

/** The XWeb-core web view behind a JsWebView (here Android's WebView draws it, see XWebWebView). */
public class XWebViewWrapper extends X5WebViewWrapper {

    public XWebViewWrapper(XWebWebView webView) {
        super(webView);
    }
}
