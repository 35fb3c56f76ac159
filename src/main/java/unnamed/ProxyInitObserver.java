package unnamed;

/** Told once the app's proxy is ready, so a page waiting for it can load. */
public interface ProxyInitObserver {
    void notified();
}
