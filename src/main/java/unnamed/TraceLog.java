package unnamed;

/** Trace lines: a tag and its values, written at debug level. */
public class TraceLog {
    public static void d(String tag, Object... args) {
        Logger3.debug(tag, args);
    }
}
