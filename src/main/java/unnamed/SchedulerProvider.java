/*
 * Builds two thread pools at class load and wraps them as schedulers. threadPool backs both the
 * RxJava 2 scheduler and the RxJava 1 resultScheduler, and networkPool backs networkScheduler.
 * io() and mainThread() forward to RxJava 2's shared schedulers, and scheduler/background and
 * network/networkScheduler return the same instances.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The threads of the mail module. Its own work runs on one pool (threadPool, also behind scheduler()
 * and background()); network calls get a pool of their own. The mail code chains RxJava 2 streams
 * (TaskObservable) on scheduler()/background()/io()/mainThread() and RxJava 1 streams (rx.Observable)
 * on network()/networkScheduler()/resultScheduler().
 */
public final class SchedulerProvider {

    public static final ThreadPoolExecutor threadPool = newPool("QMThread", 4, 16);

    private static final ThreadPoolExecutor networkPool = newPool("QMNetwork", 4, 8);

    /**
     * RxJava 2 work here shares threadPool's threads with RxJava 1 work on resultScheduler.
     */
    private static final Scheduler scheduler = Schedulers.from(threadPool);

    private static final rx.Scheduler networkScheduler = rx.schedulers.Schedulers.from(networkPool);

    private static final rx.Scheduler resultScheduler = rx.schedulers.Schedulers.from(threadPool);

    private SchedulerProvider() {
    }

    /**
     * Because the LinkedBlockingQueue is unbounded, the pool never grows past its core size: extra
     * tasks wait in the queue instead, so max is not reached.
     */
    private static ThreadPoolExecutor newPool(final String name, int core, int max) {
        // The counter belongs to each pool, so threads are named QMThread-1, QMThread-2 and so on,
        // and QMNetwork-1 and so on.
        final AtomicInteger count = new AtomicInteger();
        ThreadPoolExecutor pool = new ThreadPoolExecutor(core, max, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                        // Daemon threads don't keep the JVM alive at exit.
                        t.setDaemon(true);
                        return t;
                    }
                });
        // Core threads also end after 60 idle seconds, so an idle pool shrinks to zero threads and
        // starts new ones on demand.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public static Scheduler scheduler() {
        return scheduler;
    }

    public static Scheduler background() {
        return scheduler;
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static rx.Scheduler network() {
        return networkScheduler;
    }

    public static rx.Scheduler networkScheduler() {
        return networkScheduler;
    }

    public static rx.Scheduler resultScheduler() {
        return resultScheduler;
    }
}
