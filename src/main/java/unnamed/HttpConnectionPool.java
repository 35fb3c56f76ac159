package unnamed;

/**
 * Hands out the HTTP exchanges of the log uploads, at most {@link #MAX_ACTIVE} at once: acquire gives null when all
 * are in use; release (null allowed) ends one and frees its place.
 */
public final class HttpConnectionPool {
    public static final int MAX_ACTIVE = 4;
    private static final HttpConnectionPool INSTANCE = new HttpConnectionPool();
    private int active;

    public static HttpConnectionPool getInstance() {
        return INSTANCE;
    }

    public synchronized FileCacheUtil acquire(String url) {
        if (url == null || active >= MAX_ACTIVE) {
            return null;
        }
        active++;
        return new FileCacheUtil(url);
    }

    public void release(FileCacheUtil exchange) {
        if (exchange == null) {
            return;
        }
        exchange.close();
        synchronized (this) {
            active--;
        }
    }
}
