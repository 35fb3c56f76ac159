package unnamed;

/**
 * Runs mail network work on the mail pool; the second argument is the work's priority class (5: a CGI request),
 * which maps onto the pool's thread priority.
 */
public final class ThreadDispatcher {
    private ThreadDispatcher() {
    }

    public static void run(final Runnable runnable, final long priority) {
        SchedulerProvider.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                Thread t = Thread.currentThread();
                int old = t.getPriority();
                t.setPriority((int) Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority)));
                try {
                    runnable.run();
                } finally {
                    t.setPriority(old);
                }
            }
        });
    }
}
