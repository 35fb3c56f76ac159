package unnamed;

/** App-wide state flags. Manual sync: the user asked for a sync (pull to refresh), so its end is announced. */
public final class ImageSendStatus {
    private static volatile boolean manualSync;

    private ImageSendStatus() {
    }

    public static boolean isManualSync() {
        return manualSync;
    }

    public static void setManualSync(boolean value) {
        manualSync = value;
    }
}
