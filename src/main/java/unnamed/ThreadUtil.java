package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work on the main thread (through one Handler on the main looper) or in the background (a
 * shared pool of worker threads, plus one ordered background looper for delayed work).
 */
public final class ThreadUtil {
    private static final String TAG = "ThreadUtil";

    /** The handler of the main looper; every main-thread post goes through it. */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Handler MAIN_HANDLER = mainHandler;
    public static final Handler handler = mainHandler;

    /** Worker pool for background work. */
    public static final ExecutorService workerExecutor = Executors.newCachedThreadPool(new NamedFactory("ww-worker"));
    /** Pool the launch tasks run on. */
    public static final ExecutorService launchExecutor = Executors.newFixedThreadPool(
            Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors())), new NamedFactory("ww-launch"));
    /** Single thread for uploads, so they run one after another. */
    public static final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor(new NamedFactory("ww-upload"));

    /** A handler on one background looper thread, for ordered background work. */
    public static final Handler backgroundHandler;

    static {
        HandlerThread thread = new HandlerThread("ww-background");
        thread.start();
        backgroundHandler = new Handler(thread.getLooper());
    }

    private ThreadUtil() {
    }

    private static final class NamedFactory implements ThreadFactory {
        private final String prefix;
        private final AtomicInteger count = new AtomicInteger();

        NamedFactory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, prefix + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** True in the app's main process (its name has no ':' part). */
    public static boolean isMainProcess() {
        try {
            String name = android.app.Application.getProcessName();
            return name == null || name.indexOf(':') < 0;
        } catch (Throwable ignored) {
            return true;
        }
    }

    private static Runnable guarded(final Runnable runnable) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    WwLog.logAssert(TAG, "task failed", e);
                    throw e;
                }
            }
        };
    }

    // ---- main thread
    public static void post(Runnable runnable) {
        if (runnable != null) {
            mainHandler.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            mainHandler.postDelayed(runnable, delayMillis);
        }
    }

    /** Runs at once when already on the main thread, else posts. */
    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static void runOnUi(Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static void postToMainThread(Runnable runnable) {
        post(runnable);
    }

    public static void postToMainThread(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public static void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public static void runOnUiDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public static void runOnMainDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public static void postDelayMainThread(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    /** Drops a posted runnable that has not run yet, from the main and the background queue. */
    public static void removeCallbacks(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        mainHandler.removeCallbacks(runnable);
        backgroundHandler.removeCallbacks(runnable);
    }

    public static void cancel(Runnable runnable) {
        removeCallbacks(runnable);
    }

    public static void removeTask(Runnable runnable) {
        removeCallbacks(runnable);
    }

    // ---- background
    public static void execute(Runnable runnable) {
        if (runnable != null) {
            workerExecutor.execute(guarded(runnable));
        }
    }

    /** Runs in the background on a thread named after the task. */
    public static void execute(final Runnable runnable, final String name) {
        if (runnable == null) {
            return;
        }
        workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Thread thread = Thread.currentThread();
                String old = thread.getName();
                if (name != null) {
                    thread.setName(old + "-" + name);
                }
                try {
                    guarded(runnable).run();
                } finally {
                    thread.setName(old);
                }
            }
        });
    }

    public static void executeAsync(Runnable runnable) {
        execute(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        execute(runnable);
    }

    public static void runOnBackground(Runnable runnable) {
        execute(runnable);
    }

    public static void runInWorker(Runnable runnable) {
        execute(runnable);
    }

    public static void runOnWorker(Runnable runnable) {
        execute(runnable);
    }

    public static void runOnWorkerThread(Runnable runnable) {
        execute(runnable);
    }

    public static void postToWorker(Runnable runnable) {
        execute(runnable);
    }

    public static void postToBackground(Runnable runnable) {
        execute(runnable);
    }

    public static void runOnIoThread(Runnable runnable) {
        execute(runnable);
    }

    /** Uploads run one at a time, in the order given. */
    public static void runOnUploadThread(Runnable runnable) {
        if (runnable != null) {
            uploadExecutor.execute(guarded(runnable));
        }
    }

    /** Queues on the background looper, behind the work already there. */
    public static void executeDelayed(Runnable runnable) {
        if (runnable != null) {
            backgroundHandler.post(runnable);
        }
    }

    public static void executeDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            backgroundHandler.postDelayed(runnable, delayMillis);
        }
    }

    // ---- rx schedulers over the same threads

    private static final rx.Scheduler sWorkerScheduler = rx.schedulers.Schedulers.from(workerExecutor);

    /** Background work of rx chains (the worker pool). */
    public static rx.Scheduler getIoScheduler() {
        return sWorkerScheduler;
    }

    public static rx.Scheduler ioScheduler() {
        return sWorkerScheduler;
    }

    public static rx.Scheduler backgroundScheduler() {
        return sWorkerScheduler;
    }

    public static rx.Scheduler scheduler() {
        return sWorkerScheduler;
    }
}
