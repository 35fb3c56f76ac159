package unnamed;

/** The log upload's own log lines, and whether a collection is running (beginCollect … endCollect). */
public final class LogHelper {
    private static volatile boolean collecting;

    private LogHelper() {
    }

    public static void info(String tag, Object... values) {
        Logger3.info(tag, values);
    }

    public static void warn(String tag, Object... values) {
        Logger3.log(android.util.Log.WARN, tag, join(values));
    }

    public static void error(String tag, Object... values) {
        Logger3.log(android.util.Log.ERROR, tag, join(values));
    }

    private static String join(Object... values) {
        StringBuilder sb = new StringBuilder();
        for (Object value : values) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(value);
        }
        return sb.toString();
    }

    /** The log tag of an object: its class's simple name. */
    public static String tagOf(Object obj) {
        return LogTagProvider.tagOf(obj);
    }

    public static void beginCollect() {
        collecting = true;
    }

    public static void endCollect() {
        collecting = false;
    }

    public static boolean isCollecting() {
        return collecting;
    }
}
