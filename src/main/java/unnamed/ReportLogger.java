package unnamed;

/** Logs a broken assumption: an error line naming where it was found. */
public final class ReportLogger {
    private ReportLogger() {
    }

    public static void logAssert(String tag, String where, Object... args) {
        WwLog.println(android.util.Log.ERROR, tag, "assert", where, args);
    }
}
