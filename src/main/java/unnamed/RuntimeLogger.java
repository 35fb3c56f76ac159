package unnamed;

/** The file transfers' log: each level hands the joined parts on to {@link WwLog}. */
public final class RuntimeLogger {
    private RuntimeLogger() {
    }

    public static void logDebug(String tag, Object... args) {
        WwLog.logDebug(tag, args);
    }

    public static void logInfo(String tag, Object... args) {
        WwLog.logInfo(tag, args);
    }

    public static void logWarn(String tag, Object... args) {
        WwLog.logWarn(tag, args);
    }
}
