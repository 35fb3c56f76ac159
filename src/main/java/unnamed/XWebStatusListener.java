package unnamed;

/**
 * A module caller's listener for the XWeb core: told once the core can be used (initialised, or updated, with
 * success). The core hands it what it tells every XWebCoreListener.
 */
public interface XWebStatusListener extends XWebCoreListener {
    void onCoreReady();

    @Override
    default void onInitStart() {
    }

    @Override
    default void onInitFinished(boolean success) {
        XWebStatusListenerDefaults.onInitFinished(this, success);
    }

    @Override
    default void onUpdateProgress(int progress) {
        XWebStatusListenerDefaults.onUpdateProgress(this, progress);
    }

    @Override
    default void onUpdateFinished(boolean success) {
        XWebStatusListenerDefaults.onUpdateFinished(this, success);
    }
}
