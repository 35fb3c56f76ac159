/*
 * Adapts an android.webkit.WebView to the app's IWebView interface. Most calls pass straight
 * through to the held view, while settings, back-forward lists, hit-test results and prompt
 * results are wrapped in the app's own types. The two client setters install platform clients that
 * forward each callback to the app's BaseWebViewClient or BaseWebChromeClient, reshaping arguments
 * on the way. Subclasses such as XWebViewWrapper reuse all of this through the protected
 * constructor. detectBlankPage renders the view into a quarter-size bitmap to judge whether
 * anything is drawn.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.wework.common.web.jswebkit.X5WebView;

/** The X5-core web view behind a JsWebView (here Android's WebView draws it, see X5WebView). */
public class X5WebViewWrapper implements IWebView {
    protected final WebView webView;
    /**
     * Created on the first getSettings call and reused afterwards, so every caller gets the same
     * wrapper.
     */
    private WwWebSettings settings;

    public X5WebViewWrapper(X5WebView webView) {
        // Routes through the protected constructor by treating the X5WebView as a plain WebView.
        this((WebView) webView);
    }

    /**
     * Lets subclasses supply any WebView subclass of their own.
     */
    protected X5WebViewWrapper(WebView webView) {
        this.webView = webView;
    }

    @Override
    public Context getContext() {
        return webView.getContext();
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public String getTitle() {
        return webView.getTitle();
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        webView.evaluateJavascript(script, callback);
    }

    @Override
    public WwWebSettings getSettings() {
        if (settings == null) {
            settings = new WwWebSettings(webView.getSettings());
        }
        return settings;
    }

    @Override
    public void destroy() {
        webView.destroy();
    }

    /**
     * The engine's extra calls by name: "injectJavascript" runs args' "script" in the page; returns null for
     * a name the engine doesn't know.
     */
    public Object invokeMiscMethod(String method, Bundle args) {
        // Any other name, or a null args bundle, falls through to null. A missing "script" key
        // runs an empty script. TRUE comes back as soon as the script is handed to the view, not
        // when it finishes, and its result is discarded.
        if ("injectJavascript".equals(method) && args != null) {
            webView.evaluateJavascript(args.getString("script", ""), null);
            return Boolean.TRUE;
        }
        return null;
    }

    @Override
    public String getCurrentUrl() {
        // Unlike getUrl, this never returns null: a view with no page yields an empty string.
        String url = webView.getUrl();
        return url == null ? "" : url;
    }

    @Override
    public String getOriginalUrl() {
        return webView.getOriginalUrl();
    }

    @Override
    public boolean canGoBackOrForward(int steps) {
        return webView.canGoBackOrForward(steps);
    }

    @Override
    public void goBackOrForward(int steps) {
        webView.goBackOrForward(steps);
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void clearHistory() {
        webView.clearHistory();
    }

    @Override
    public void clearView() {
        // Shows an empty page by navigating to about:blank.
        webView.loadUrl("about:blank");
    }

    @Override
    public void removeAllViews() {
        webView.removeAllViews();
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public CharSequence getContentDesc() {
        return webView.getContentDescription();
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        webView.setDownloadListener(listener);
    }

    @Override
    public void setOnScrollChangeListener(View.OnScrollChangeListener listener) {
        webView.setOnScrollChangeListener(listener);
    }

    @Override
    public Bundle saveState(Bundle state) {
        // Fills the caller's bundle and returns that same bundle; the WebView's own return value
        // is dropped.
        webView.saveState(state);
        return state;
    }

    @Override
    public void restoreState(Bundle state) {
        webView.restoreState(state);
    }

    @Override
    public BackForwardList copyBackForwardList() {
        return new BackForwardList(webView.copyBackForwardList());
    }

    @Override
    public HitTestResult getHitTestResult() {
        WebView.HitTestResult result = webView.getHitTestResult();
        // A null result from the view stays null; otherwise its type and extra are copied into the
        // app's HitTestResult.
        return result == null ? null : new HitTestResult(result.getType(), result.getExtra());
    }

    /** Draws the page small and answers true when every sampled pixel has the first one's colour. */
    @Override
    public void detectBlankPage(final BlankDetectCallback callback) {
        final int width = webView.getWidth();
        final int height = webView.getHeight();
        // A view not yet laid out, with zero width or height, has nothing to draw and counts as
        // blank.
        if (width <= 0 || height <= 0) {
            callback.onResult(true);
            return;
        }
        // Each side is a quarter of the view's, but at least 1 pixel: a 1080×1920 view gives a
        // 270×480 bitmap, and the canvas scale below shrinks the drawing to fit it.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width / 4), Math.max(1, height / 4), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(0.25f, 0.25f);
        webView.draw(canvas);
        // This is the reference colour; the page is blank only if every sample matches it.
        int first = bitmap.getPixel(0, 0);
        boolean blank = true;
        // Samples every fourth pixel on both axes. For 270×480 that is x 0..268 and y 0..476,
        // 68×120 = 8160 checks. The inner break ends a row early, and the outer test on blank ends
        // the scan.
        for (int y = 0; y < bitmap.getHeight() && blank; y += 4) {
            for (int x = 0; x < bitmap.getWidth(); x += 4) {
                if (bitmap.getPixel(x, y) != first) {
                    blank = false;
                    break;
                }
            }
        }
        bitmap.recycle();
        // The result is reported synchronously on the calling thread.
        callback.onResult(blank);
    }

    @Override
    public void setWebViewClient(final BaseWebViewClient client) {
        // Null installs a plain WebViewClient, which restores default handling instead of leaving
        // the previous forwarding client in place.
        if (client == null) {
            webView.setWebViewClient(new WebViewClient());
            return;
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures reach the client; errors of sub-resources such as
                // images or scripts are dropped. The description is turned into a String, so a
                // null description arrives as "null".
                if (request.isForMainFrame()) {
                    client.onReceivedError(view, error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
                client.onReceivedHttpError(view, new WebResourceRequestWrapper(request), response);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Asks the request-based overload first, and the URL-only one only if that
                // returned null. Null from both lets the WebView load the resource itself.
                WebResourceResponse response = client.shouldInterceptRequest(view, new WebResourceRequestWrapper(request));
                return response != null ? response : client.shouldInterceptRequest(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The client sees only the URL string, not the request's headers or main-frame
                // flag.
                return client.shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
        });
    }

    @Override
    public void setWebChromeClient(final BaseWebChromeClient client) {
        if (client == null) {
            webView.setWebChromeClient(null);
            return;
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                client.onProgressChanged(view, progress);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                client.onReceivedIcon(view, icon);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                client.onReceivedTitle(view, title);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return client.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, android.webkit.JsPromptResult result) {
                // The platform prompt result is wrapped in the app's JsPromptResult, so the client
                // answers the prompt through that type.
                return client.onJsPrompt(view, url, message, defaultValue, new unnamed.JsPromptResult(result));
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                client.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                client.onHideCustomView();
            }
        });
    }
}
