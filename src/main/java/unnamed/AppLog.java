package unnamed;

/**
 * Log entry point of the image editing tools; hands on to the app log.
 */
public final class AppLog {
    private AppLog() {
    }

    public static void info(String tag, String msg) {
        WwLog.logInfo(tag, msg);
    }

    public static void logAssert(String tag, String msg) {
        WwLog.logAssert(tag, msg);
    }

    public static void logWarnDev(String tag, Object msg) {
        WwLog.logWarnDev(tag, msg);
    }

    public static void log(String tag, String msg) {
        WwLog.log(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable thr) {
        WwLog.logError(tag, msg, thr);
    }
}
