package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

/**
 * Fetches a remote image of the mail body (with the request headers in headers) into the file cache: url then maps to
 * the cached file in cachedPaths, the page is told to load again and the waiting reader is woken.
 */
public class InlineImageTask implements Runnable {
    private final HashSet<String> loadingUrls;
    private final Map<String, String> headers;
    private final String url;
    private final HashMap<String, String> cachedPaths;
    private final Runnable loaderRunnable;
    private final Lock lock;
    private final Condition cond;

    public InlineImageTask(HashSet<String> loadingUrls, Map<String, String> headers, String url, HashMap<String, String> cachedPaths,
                           Runnable loaderRunnable, Lock lock, Condition cond) {
        this.loadingUrls = loadingUrls;
        this.headers = headers;
        this.url = url;
        this.cachedPaths = cachedPaths;
        this.loaderRunnable = loaderRunnable;
        this.lock = lock;
        this.cond = cond;
    }

    @Override
    public void run() {
        new Thread(() -> {
            MailUtil2.fetchAndCacheImage(url, url, headers);
            String path = FileCacheManager2.getInstance().getCachedFilePath(url, false);
            boolean found = !TextUtils.isEmpty(path);
            if (found) {
                cachedPaths.put(url, path);
            }
            loadingUrls.remove(url);
            lock.lock();
            try {
                cond.signalAll();
            } finally {
                lock.unlock();
            }
            if (found && loaderRunnable != null) {
                ThreadUtil.runOnMainThread(loaderRunnable);
            }
        }, "mail-inline-image").start();
    }
}
