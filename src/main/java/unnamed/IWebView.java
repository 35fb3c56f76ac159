package unnamed;

import android.content.Context;
import android.view.View;
import android.webkit.ValueCallback;

/**
 * A web view as the app's web pages use it, whichever engine draws it (see jswebkit.JsWebView and the
 * engine wrappers X5WebViewWrapper / XWebViewWrapper).
 */
public interface IWebView extends BaseWebView {

    Context getContext();

    View getView();

    String getUrl();

    String getTitle();

    void loadUrl(String url);

    void evaluateJavascript(String script, ValueCallback<String> callback);

    WwWebSettings getSettings();

    void destroy();

    String getOriginalUrl();

    boolean canGoBackOrForward(int steps);

    void goBackOrForward(int steps);

    void stopLoading();

    void reload();

    void clearHistory();

    void clearView();

    void removeAllViews();

    void onPause();

    void onResume();

    CharSequence getContentDesc();

    void setWebViewClient(BaseWebViewClient client);

    void setWebChromeClient(BaseWebChromeClient client);

    void setDownloadListener(android.webkit.DownloadListener listener);

    void setOnScrollChangeListener(View.OnScrollChangeListener listener);

    android.os.Bundle saveState(android.os.Bundle state);

    void restoreState(android.os.Bundle state);

    BackForwardList copyBackForwardList();

    HitTestResult getHitTestResult();

    void detectBlankPage(BlankDetectCallback callback);

    /** What is under the user's finger: type (5 image, 8 image in a link, as Android's WebView) and extra (its url). */
    class HitTestResult {
        private final int type;
        private final String extra;

        public HitTestResult(int type, String extra) {
            this.type = type;
            this.extra = extra;
        }

        public int getType() {
            return type;
        }

        public Object getExtra() {
            return extra;
        }
    }

    /** Answer of detectBlankPage: true when the page draws nothing but one colour. */
    interface BlankDetectCallback {
        void onResult(boolean isBlank);
    }

    /** Whether the page's view and all its parents are visible. */
    default boolean isShown() {
        View view = getView();
        return view != null && view.isShown();
    }
}
