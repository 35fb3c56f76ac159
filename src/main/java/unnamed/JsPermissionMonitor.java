package unnamed;

/** Counts the device permissions users grant to pages (camera, microphone …) for the statistics. */
public final class JsPermissionMonitor {
    private static final JsPermissionMonitor INSTANCE = new JsPermissionMonitor();
    private int granted;

    public static JsPermissionMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void onPermissionGranted() {
        granted++;
        Logger3.logInfo("JsPermissionMonitor", "granted", granted);
    }

    public synchronized int getGrantedCount() {
        return granted;
    }
}
