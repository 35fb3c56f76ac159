package unnamed;

/** Fills another app's share request its own way, for the share type it is registered under. */
public interface ShareItemHandler {
    void fill(ShareRequest request);
}
