package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebResourceResponse;

/**
 * A page web view's loading events whatever the engine (the engine wrapper hands its engine's events
 * on). Remembers the host and path of the page being loaded, against which relative urls are made
 * whole (normalizeUrl); a failed load shows the host's error page (setErrorPageMode); downloads go
 * to the system's viewer.
 */
public class BaseWebViewClient implements DownloadListener {
    public static final int ERROR_PAGE_NONE = 0;
    public static final int ERROR_PAGE_LOAD_FAILED = 1;

    private static String baseHost = "";
    private static String basePath = "";

    protected final IWebView webView;
    protected final JsHost host;

    public BaseWebViewClient(IWebView webView, JsHost host) {
        this.webView = webView;
        this.host = host;
    }

    public static String getBaseHost() {
        return baseHost;
    }

    public static String getBasePath() {
        return basePath;
    }

    /** A url with a scheme stays; "//host/x" gets https; "/x" gets the base host; "x" the base host and path. */
    public static String normalizeUrl(String url, String host, String path) {
        if (url == null || url.length() == 0 || Uri.parse(url).getScheme() != null || host == null || host.length() == 0) {
            return url;
        }
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        if (url.startsWith("/")) {
            return "https://" + host + url;
        }
        String dir = path == null ? "/" : path.substring(0, path.lastIndexOf('/') + 1);
        if (!dir.startsWith("/")) {
            dir = "/" + dir;
        }
        return "https://" + host + dir + url;
    }

    public void onPageStarted(View view, String url, Bitmap favicon) {
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri != null && uri.getHost() != null) {
            baseHost = uri.getHost();
            basePath = uri.getPath() == null ? "" : uri.getPath();
        }
    }

    public void onPageFinished(View view, String url) {
    }

    public void onReceivedError(View view, int errorCode, String description, String failingUrl) {
        setErrorPageMode(ERROR_PAGE_LOAD_FAILED, errorCode, description, failingUrl, null);
    }

    public void onReceivedHttpError(View view, WebResourceRequestWrapper request, WebResourceResponse response) {
        Logger3.logInfo("BaseWebViewClient", "http error", request, response == null ? 0 : response.getStatusCode());
    }

    public WebResourceResponse shouldInterceptRequest(View view, WebResourceRequestWrapper request) {
        return null;
    }

    public WebResourceResponse shouldInterceptRequest(View view, String url) {
        return null;
    }

    public boolean shouldOverrideUrlLoading(View view, String url) {
        return false;
    }

    /** Shows (pageMode != 0) or hides the host's error page; the page screen overrides this. */
    public void setErrorPageMode(int pageMode, int errorCode, String errorMessage, String url, WebCallback webCallback) {
        Logger3.logInfo("BaseWebViewClient", "error page", pageMode, errorCode, errorMessage, url);
    }

    public String getCurrentUrl() {
        return webView == null ? "" : webView.getUrl();
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            webView.getContext().startActivity(intent);
        } catch (RuntimeException e) {
            Logger3.logWarnDev("BaseWebViewClient", "no viewer for download", url, e);
        }
    }
}
