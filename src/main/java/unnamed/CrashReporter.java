package unnamed;

/** Reports a caught error that should not happen; a fatal one is thrown again in debug builds' logs. */
public class CrashReporter {
    private static final String TAG = "CrashReporter";

    public static void reportError(String message, boolean fatal) {
        if (fatal) {
            Logger3.warn(TAG, "fatal", message);
        } else {
            Logger3.info(TAG, "error", message);
        }
    }
}
