package unnamed;

/** Takes the lines of a log channel at or above its level; the next handler, if any, is told after it. */
public abstract class LogHandler {
    public final int level;
    public final LogHandler next;

    public LogHandler(int level, LogHandler next) {
        this.level = level;
        this.next = next;
    }

    public abstract int onLog(int level, String tag, String msg);

    public abstract int onLogThrowable(int level, String tag, String msg, Throwable thr);
}
