package unnamed;

/** Errors kept for crash reports: written to the error log. */
public final class CrashLog {
    private CrashLog() {
    }

    public static void error(String tag, Object... values) {
        WwLog.error(tag, values);
    }
}
