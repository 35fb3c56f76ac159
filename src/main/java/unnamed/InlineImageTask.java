package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

/**
 * Fetches a remote image of the mail body (with the request headers in map) into the file cache: url then maps to
 * the cached file in hashMap, the page is told to load again and the waiting reader is woken.
 */
public class InlineImageTask implements Runnable {
    private final HashSet<String> hashSet;
    private final Map<String, String> map;
    private final String url;
    private final HashMap<String, String> hashMap;
    private final Runnable loaderRunnable;
    private final Lock lock;
    private final Condition cond;

    public InlineImageTask(HashSet<String> hashSet, Map<String, String> map, String url, HashMap<String, String> hashMap,
                           Runnable loaderRunnable, Lock lock, Condition cond) {
        this.hashSet = hashSet;
        this.map = map;
        this.url = url;
        this.hashMap = hashMap;
        this.loaderRunnable = loaderRunnable;
        this.lock = lock;
        this.cond = cond;
    }

    @Override
    public void run() {
        new Thread(() -> {
            MailUtil2.fetchAndCacheImage(url, url, map);
            String path = FileCacheManager2.getInstance().getCachedFilePath(url, false);
            boolean found = !TextUtils.isEmpty(path);
            if (found) {
                hashMap.put(url, path);
            }
            hashSet.remove(url);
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
