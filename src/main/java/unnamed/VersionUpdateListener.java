package unnamed;

/** Hears whether a newer version of the app is out. */
public interface VersionUpdateListener {
    void onResult(boolean hasUpdate);
}
