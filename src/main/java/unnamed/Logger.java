package unnamed;

/** The log as the message module writes it: each level hands on to Logger3. */
public class Logger {

    public static void trace(String tag, Object... args) {
        Logger3.trace(tag, args);
    }

    public static void log(int priority, String tag, Object... args) {
        Logger3.log(priority, tag, args);
    }

    public static void debug(String tag, Object... args) {
        Logger3.debug(tag, args);
    }

    public static void info(String tag, Object... args) {
        Logger3.info(tag, args);
    }

    public static void error(String tag, Object... args) {
        Logger3.error(tag, args);
    }

    public static void v(String tag, Object... args) {
        Logger3.v(tag, args);
    }

    public static void d(String tag, Object... args) {
        Logger3.debug(tag, args);
    }

    private Logger() {
    }

    public static void logException(int priority, String tag, String message, Throwable t) {
        log(priority, tag, message, t);
    }

    public static void logDebug(String tag, Object... args) {
        Logger3.debug(tag, args);
    }

    public static void devLog(String tag, Object... args) {
        Logger3.verbose(tag, args);
    }

    public static void warn(String tag, Object... args) {
        log(android.util.Log.WARN, tag, args);
    }

    public static void logThrowable(int priority, String tag, String msg, Throwable t) {
        log(priority, tag, msg, android.util.Log.getStackTraceString(t));
    }
    public static void e(String tag, Object... args) {
        Logger3.error(tag, args);
    }

    public static void log(String tag, Object... args) {
        Logger3.info(tag, args);
    }

    public static void logWarnDev(String tag, Object... args) {
        Logger3.logWarnDev(tag, args);
    }

    /** A line that must never be missed (an error the app does not expect). */
    public static void logAssert(String tag, Object... args) {
        WwLog.logAssert(tag, args);
    }

    /** An info line (a logger got from LoggerFactory). */
    public void i(String tag, String message) {
        Logger3.info(tag, message);
    }

    /** A warning with its cause (a logger got from LoggerFactory). */
    public void w(String tag, String message, Throwable cause) {
        Logger3.logWarnDev(tag, message, cause);
    }

    /** A logger instance (for the i/w calls of a module's logger). */
    public static Logger newInstance() {
        return new Logger();
    }

    /** An info line of its parts. */
    public static void logParts(String tag, Object... parts) {
        info(tag, parts);
    }

    /** An error line of its parts. */
    public static void errorParts(String tag, Object... parts) {
        error(tag, parts);
    }

    private String tag;

    /** A logger that writes its lines under tag. */
    public static Logger getLogger(String tag) {
        Logger logger = new Logger();
        logger.tag = tag;
        return logger;
    }

    /** An info line under this logger's tag. */
    public void i(String message) {
        Logger3.info(tag, message);
    }
}
