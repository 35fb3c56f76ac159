/*
 * While running, a main-thread Runnable reschedules itself every INTERVAL_MS and asks the handler
 * to handle its own url prefix, so the page's queue is read even without a url signal. startLooper
 * starts it only when it is not already running; detach clears the flag and removes the pending
 * post.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler;

/**
 * Polls the page's JS message queue while the page shows (every INTERVAL_MS), so calls a page
 * queues without signalling reach the bridge; stops when detached.
 */
public class JsMsgLooper implements JsWebHandlerHost {
    public static final long INTERVAL_MS = 500L;

    private final IWebView webView;
    private final JsWebHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean running;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            // This stops a poll that was already taken off the queue when detach ran.
            if (!running) {
                return;
            }
            // When no page has loaded yet, this round is skipped, but polling continues.
            if (webView.getUrl() != null) {
                handler.handleUrl(handler.getHandledUrlPrefix());
            }
            mainHandler.postDelayed(this, INTERVAL_MS);
        }
    };

    public JsMsgLooper(IWebView webView, JsWebHandler handler) {
        this.webView = webView;
        this.handler = handler;
    }

    public void startLooper() {
        if (!running) {
            running = true;
            mainHandler.postDelayed(poll, INTERVAL_MS);
        }
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public String getHandledUrlPrefix() {
        // The looper claims no url prefix and handles no url itself.
        return null;
    }

    @Override
    public boolean handleUrl(String url) {
        return false;
    }

    @Override
    public void detach() {
        running = false;
        mainHandler.removeCallbacks(poll);
    }
}
