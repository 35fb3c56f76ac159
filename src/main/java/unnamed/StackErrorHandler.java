package unnamed;

/** Notes that the activity stack was found in a state the app can't have made by itself (an automated tester's). */
public final class StackErrorHandler {
    private static volatile int count;

    private StackErrorHandler() {
    }

    public static void handle() {
        count++;
        WwLog.logWarnDev("StackErrorHandler", "activity stack error", count, WwLog.join(Thread.currentThread().getStackTrace()));
    }
}
