package unnamed;

/** Trace lines: a tag and its values, written at debug level. */
public class TraceLog {
    public static void d(String tag, Object... args) {
        Logger3.debug(tag, args);
    }

    public static void info(String tag, Object... args) {
        Logger3.info(tag, args);
    }

    public static void debug(String tag, Object... args) {
        Logger3.debug(tag, args);
    }
}
