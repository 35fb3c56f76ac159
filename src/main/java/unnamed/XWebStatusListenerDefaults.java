package unnamed;

/** What an XWebStatusListener does where its owner does nothing of its own: a successful init or update makes the core ready. */
public final class XWebStatusListenerDefaults {
    private XWebStatusListenerDefaults() {
    }

    public static void onInitFinished(XWebStatusListener listener, boolean success) {
        if (success) {
            listener.onCoreReady();
        }
    }

    public static void onUpdateFinished(XWebStatusListener listener, boolean success) {
        if (success) {
            listener.onCoreReady();
        }
    }

    public static void onUpdateProgress(XWebStatusListener listener, int progress) {
    }
}
