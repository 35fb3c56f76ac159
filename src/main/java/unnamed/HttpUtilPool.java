package unnamed;

/** Hands out the HTTP requests of the mail images: one for each address, at most eight at a time. */
public final class HttpUtilPool {
    private static final HttpUtilPool INSTANCE = new HttpUtilPool();
    private static final int MAX = 8;
    private int inUse;

    public static HttpUtilPool getInstance() {
        return INSTANCE;
    }

    /** A request to the address; null when eight are running or the address is empty. */
    public synchronized HttpUtil acquire(String url) {
        if (url == null || url.isEmpty() || inUse >= MAX) {
            return null;
        }
        inUse++;
        return new HttpUtil(url);
    }

    public synchronized void release(HttpUtil httpUtil) {
        if (httpUtil != null && inUse > 0) {
            inUse--;
        }
    }
}
