package unnamed;

/** Runs small jobs of the mail module off the main thread. */
public final class QMBgExecutors {
    private QMBgExecutors() {
    }

    public static void runInBackground(Runnable job) {
        SchedulerProvider.threadPool.execute(job);
    }
}
