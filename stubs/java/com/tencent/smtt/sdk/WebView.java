// Stand-in for the X5 web-view engine SDK's WebView (no registry serves it): the called members only. Like the
// SDK's view it is a frame around an inner web view; without the X5 core that is always the system WebView, and
// the X5 client callbacks are bridged from the system ones.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.util.Map;

public class WebView extends FrameLayout {
    private final android.webkit.WebView systemWebView;
    private final WebSettings settings;
    private WebViewClient webViewClient = new WebViewClient();
    private WebChromeClient webChromeClient;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        systemWebView = new android.webkit.WebView(context);
        addView(systemWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        settings = new WebSettings(systemWebView.getSettings());
        // The bridges are attached once, here; setWebViewClient and setWebChromeClient only swap
        // the fields they read. A client set straight on getSystemWebView() would replace a bridge
        // and cut the X5-style clients off.
        systemWebView.setWebViewClient(new SystemClientBridge());
        systemWebView.setWebChromeClient(new SystemChromeBridge());
    }

    public static void setDataDirectorySuffix(String suffix) {
        // one data directory per process, as the system web view keeps it
    }

    public android.webkit.WebView getSystemWebView() {
        return systemWebView;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void setWebViewClient(WebViewClient client) {
        webViewClient = client == null ? new WebViewClient() : client;
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client;
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void loadUrl(String url) {
        systemWebView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        systemWebView.loadUrl(url, headers);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        systemWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        systemWebView.evaluateJavascript(script, callback);
    }

    public void addJavascriptInterface(Object object, String name) {
        systemWebView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        systemWebView.removeJavascriptInterface(name);
    }

    public String getUrl() {
        return systemWebView.getUrl();
    }

    public String getTitle() {
        return systemWebView.getTitle();
    }

    public void reload() {
        systemWebView.reload();
    }

    public void stopLoading() {
        systemWebView.stopLoading();
    }

    public boolean canGoBack() {
        return systemWebView.canGoBack();
    }

    public void goBack() {
        systemWebView.goBack();
    }

    public boolean canGoForward() {
        return systemWebView.canGoForward();
    }

    public void goForward() {
        systemWebView.goForward();
    }

    public boolean canGoBackOrForward(int steps) {
        return systemWebView.canGoBackOrForward(steps);
    }

    public void goBackOrForward(int steps) {
        systemWebView.goBackOrForward(steps);
    }

    public void clearHistory() {
        systemWebView.clearHistory();
    }

    public void onResume() {
        systemWebView.onResume();
    }

    public void onPause() {
        systemWebView.onPause();
    }

    public void destroy() {
        removeView(systemWebView);
        systemWebView.destroy();
    }

    /** Hands the system client's calls on to the X5-style client. */
    private final class SystemClientBridge extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
            return webViewClient.shouldOverrideUrlLoading(WebView.this, new Request(request));
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view,
                                                                         android.webkit.WebResourceRequest request) {
            WebResourceResponse response = webViewClient.shouldInterceptRequest(WebView.this, new Request(request));
            if (response == null) {
                return null;
            }
            // Android's six-argument response throws IllegalArgumentException for a status outside
            // 100–599 or an empty reason phrase. The stub response starts at 200 "OK", so only
            // values given through setStatusCodeAndReasonPhrase or the full constructor can fail
            // here.
            return new android.webkit.WebResourceResponse(response.getMimeType(), response.getEncoding(),
                    response.getStatusCode(), response.getReasonPhrase(), response.getResponseHeaders(),
                    response.getData());
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            webViewClient.onPageStarted(WebView.this, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            webViewClient.onPageFinished(WebView.this, url);
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, final android.webkit.WebResourceRequest request,
                                    final android.webkit.WebResourceError error) {
            webViewClient.onReceivedError(WebView.this, new Request(request), new WebResourceError() {
                @Override
                public int getErrorCode() {
                    return error.getErrorCode();
                }

                @Override
                public CharSequence getDescription() {
                    return error.getDescription();
                }
            });
        }

        @Override
        public boolean onRenderProcessGone(android.webkit.WebView view, RenderProcessGoneDetail detail) {
            // The client's answer goes back to the system, which ends the app's process when it is
            // false; a null detail counts as no crash.
            return webViewClient.onRenderProcessGone(WebView.this,
                    new WebViewClient.RenderProcessGoneDetail(detail != null && detail.didCrash()));
        }
    }

    /**
     * Only progress and title are bridged; every other chrome event gets the system client's
     * default and never reaches the X5-style client.
     */
    private final class SystemChromeBridge extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            if (webChromeClient != null) {
                webChromeClient.onProgressChanged(WebView.this, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            if (webChromeClient != null) {
                webChromeClient.onReceivedTitle(WebView.this, title);
            }
        }
    }

    private static final class Request implements WebResourceRequest {
        private final android.webkit.WebResourceRequest system;

        Request(android.webkit.WebResourceRequest system) {
            this.system = system;
        }

        @Override
        public Uri getUrl() {
            return system.getUrl();
        }

        @Override
        public boolean isForMainFrame() {
            return system.isForMainFrame();
        }

        @Override
        public boolean hasGesture() {
            return system.hasGesture();
        }

        @Override
        public String getMethod() {
            return system.getMethod();
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return system.getRequestHeaders();
        }
    }

    /** The X5 core's extension; none here, as without the X5 core the system web view runs. */
    public com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }
}
