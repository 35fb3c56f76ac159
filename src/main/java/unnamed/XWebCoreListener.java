package unnamed;

/** Told how the XWeb core's initialisation and update go. */
public interface XWebCoreListener {
    void onInitStart();

    void onInitFinished(boolean success);

    void onUpdateProgress(int progress);

    void onUpdateFinished(boolean success);
}
