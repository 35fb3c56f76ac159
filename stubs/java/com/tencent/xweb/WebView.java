// Stand-in for the XWeb web-view engine SDK's WebView (not served by any registry): the called members only.
package com.tencent.xweb;

public class WebView {
    public enum WebViewKind {
        WV_KIND_NONE, WV_KIND_SYS, WV_KIND_PINUS
    }

    /** The kind of core the app asks for by default. */
    public static WebViewKind sDefaultWebViewKind = WebViewKind.WV_KIND_PINUS;

    /** Told when the core's initialisation has ended. */
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onCoreInitFailed();
    }
}
