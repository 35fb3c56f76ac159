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

    /** How long after a system key or app switch the app's leaving the foreground counts as caused by it. */
    private static final long LEAVE_REASON_WINDOW_MS = 5000L;
    private static volatile long homePressedAt;
    private static volatile long recentAppsPressedAt;
    private static volatile long wxAppOpenedAt;
    private static volatile boolean screenLocked;
    private static volatile boolean screenOn = true;
    private static volatile boolean unknownBackground;
    private static volatile boolean fakeBackground;

    private static boolean recent(long at) {
        return at > 0 && android.os.SystemClock.elapsedRealtime() - at <= LEAVE_REASON_WINDOW_MS;
    }

    /** The home key was pressed just now (the system's "homekey" close-dialogs reason). */
    public static boolean isHomePressed() {
        return recent(homePressedAt);
    }

    public static void markHomePressed() {
        homePressedAt = android.os.SystemClock.elapsedRealtime();
    }

    /** The recent-apps key was pressed just now. */
    public static boolean isRecentAppsPressed() {
        return recent(recentAppsPressedAt);
    }

    public static void markRecentAppsPressed() {
        recentAppsPressedAt = android.os.SystemClock.elapsedRealtime();
    }

    /** The app opened a mini program just now, which takes the screen on purpose. */
    public static boolean isWxAppOpened() {
        return recent(wxAppOpenedAt);
    }

    public static void markWxAppOpened() {
        wxAppOpenedAt = android.os.SystemClock.elapsedRealtime();
    }

    /** The keyguard is showing (set by the screen broadcasts). */
    public static boolean isScreenLocked() {
        return screenLocked;
    }

    public static void setScreenLocked(boolean locked) {
        screenLocked = locked;
    }

    public static boolean isScreenOn() {
        return screenOn;
    }

    public static void setScreenOn(boolean on) {
        screenOn = on;
    }

    /** The app left the foreground for a reason none of the above explains. */
    public static boolean isUnknownBackground() {
        return unknownBackground;
    }

    public static void setUnknownBackground(boolean value) {
        unknownBackground = value;
    }

    /** The app only seems to be in the background (a system screen of its own, e.g. a picker, is on top). */
    public static boolean isFakeBackground() {
        return fakeBackground;
    }

    public static void setFakeBackground(boolean value) {
        fakeBackground = value;
    }

    /** The app is in front (as the lifecycle last said). */
    public static boolean isForeground() {
        return !AppVisibilityState.INSTANCE.isBackground();
    }
}
