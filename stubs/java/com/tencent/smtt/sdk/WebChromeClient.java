// Stand-in for the X5 web-view engine SDK's WebChromeClient (no registry serves it): the called members only.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
