package unnamed;

/** Hears how a native library's load ended. */
public interface LoadListener {
    void onLoaded(LoadTask task);

    void onFailed(LoadTask task, Throwable error);
}
