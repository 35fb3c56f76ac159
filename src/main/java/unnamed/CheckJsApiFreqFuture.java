package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * The page's call-rate limit for the JS APIs that ask for it (needCheckJSAPIFreq): at most
 * MAX_CALLS calls of one API per page url in WINDOW_MS; the promise resolves with the count in the
 * window, or fails with "out_of_limit".
 */
public class CheckJsApiFreqFuture implements JsWebHandler.CheckFreqFuture {
    public static final int MAX_CALLS = 20;
    public static final long WINDOW_MS = 60_000L;

    private final Map<String, ArrayDeque<Long>> calls = new HashMap<>();

    @Override
    public Promise<Integer, String, Void> checkFrequency(IWebView webView, CheckableJsApi api, Bundle args) {
        DeferredObject<Integer, String, Void> deferred = new DeferredObject<>();
        String key = (webView == null ? "" : webView.getUrl()) + "#" + api.event;
        long now = SystemClock.elapsedRealtime();
        synchronized (calls) {
            ArrayDeque<Long> times = calls.get(key);
            if (times == null) {
                times = new ArrayDeque<>();
                calls.put(key, times);
            }
            while (!times.isEmpty() && now - times.peekFirst() >= WINDOW_MS) {
                times.pollFirst();
            }
            if (times.size() >= MAX_CALLS) {
                deferred.reject("out_of_limit");
            } else {
                times.addLast(now);
                deferred.resolve(times.size());
            }
        }
        return deferred.promise();
    }
}
