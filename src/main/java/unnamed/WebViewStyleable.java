package unnamed;

/** The styleable of the page's web view (R.styleable.WwWebView). */
public final class WebViewStyleable {
    public static final int[] wwWebView = com.tencent.wework.R.styleable.WwWebView;
    public static final int wwWebViewCore = com.tencent.wework.R.styleable.WwWebView_wwWebViewCore;

    private WebViewStyleable() {
    }
}
