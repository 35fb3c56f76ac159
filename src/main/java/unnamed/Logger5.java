package unnamed;

/**
 * Log of the paint pad; hands on to the app log.
 */
public final class Logger5 {
    private Logger5() {
    }

    public static void debug(String tag, String msg) {
        WwLog.logDebug(tag, msg);
    }

    public static void info(String tag, String msg) {
        WwLog.logInfo(tag, msg);
    }

    public static void warn(String tag, String msg) {
        WwLog.logWarn(tag, msg);
    }

    public static void error(String tag, String msg) {
        WwLog.logError(tag, msg);
    }
}
