// Stand-in for the XWeb web-view engine SDK's WebChromeClient (no registry serves it): the called members only.
package com.tencent.xweb;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
