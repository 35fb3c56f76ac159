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

    private static final java.util.Map<String, Long> STARTS = new java.util.concurrent.ConcurrentHashMap<>();

    /** Starts timing a named step, with its values written. */
    public static void start(String name, Object... args) {
        STARTS.put(name, android.os.SystemClock.elapsedRealtime());
        Logger3.debug(name, args);
    }

    /** Writes how long (ms) since the named step started, with the values given. */
    public static void mark(String name, Object... args) {
        Long start = STARTS.get(name);
        long elapsed = start == null ? -1 : android.os.SystemClock.elapsedRealtime() - start;
        Logger3.debug(name, "elapsed " + elapsed + " ms " + java.util.Arrays.toString(args));
    }
}
