package unnamed;

/** Told, on the main thread, how a background copy ended. */
public interface BackgroundCallback {
    void onComplete(boolean ok, String path);
}
