package unnamed;

/** Log lines of a traced flow: tag, then the parts of the message. */
public final class TraceLogger {
    private TraceLogger() {
    }

    public static void info(String tag, Object... parts) {
        WwLog.info(tag, parts);
    }

    public static void trace(String tag, Object... parts) {
        Logger3.d(tag, parts);
    }
}
