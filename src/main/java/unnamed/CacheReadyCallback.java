package unnamed;

/** Told once the customer tag cache has been filled (true) or could not be (false). */
public interface CacheReadyCallback {
    void onCacheReady(boolean ready);
}
