package unnamed;

/** Log lines of one feature, under the feature's tag. */
public final class TagLog {
    private TagLog() {
    }

    public static void debug(String tag, String message) {
        WwLog.logDebug(tag, message);
    }

    public static void warn(String tag, String message) {
        WwLog.logWarn(tag, message);
    }
}
