package unnamed;

/** A list's page was loaded. */
public interface RefreshCallback {
    void onLoaded();
}
