package unnamed;

/**
 * Catches an uncaught exception: logs it (so it is in the log files that feedback uploads), then hands it on to
 * the handler that was there before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler installed;
    private final Thread.UncaughtExceptionHandler previous;

    private CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    public static synchronized void init() {
        if (installed != null) return;
        installed = new CrashHandler(Thread.getDefaultUncaughtExceptionHandler());
        Thread.setDefaultUncaughtExceptionHandler(installed);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Logger3.error("CrashHandler", "uncaught in " + thread.getName(), android.util.Log.getStackTraceString(e));
        if (previous != null) previous.uncaughtException(thread, e);
    }
}
