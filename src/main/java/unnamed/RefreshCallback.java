package unnamed;

/** A list's page was loaded. */
public interface RefreshCallback {
    void onLoaded();

    /** A refresh of one customer was answered: the page holding it is loaded again. */
    default void onRefreshed(int errorCode, CustomerRefreshRequest request) {
        onLoaded();
    }
}
