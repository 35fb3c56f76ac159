package unnamed;

/** Callbacks of a storage scan. */
public class ScanCallbacks {
    /** Hears that the scan finished. */
    public interface Listener {
        void onFinish();
    }
}
