package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs work for the mail module: UI work on the main thread (at once when already there, else
 * posted), other work on a shared background pool.
 */
public final class BackgroundExecutor {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "mail-background");
        t.setDaemon(true);
        return t;
    });

    private BackgroundExecutor() {
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs on the main thread: now when called there, else at its next turn. */
    public static void execute(Runnable r) {
        if (isOnMainThread()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public static void runOnMainThread(Runnable r) {
        execute(r);
    }

    public static void executeDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }

    public static void cancel(Runnable r) {
        MAIN.removeCallbacks(r);
    }

    public static void runInBackground(Runnable r) {
        POOL.execute(r);
    }

    public static Future<?> submit(Runnable r) {
        return POOL.submit(r);
    }

    /** Runs in the background after the delay (ms). */
    public static void runDelayed(Runnable r, int delayMs) {
        MAIN.postDelayed(() -> POOL.execute(r), delayMs);
    }

    /** Runs in the background after the delay (ms), given as a long. */
    public static void runDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(() -> POOL.execute(r), delayMs);
    }

    /** Runs r on the main thread after delayMs. */
    public static void postDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }

    /** Runs r on the main thread at its next turn. */
    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void runOnMainThreadDelayed(Runnable r, long delayMs) {
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    /** Whether r waits on the main thread's queue. */
    public static boolean hasPending(Runnable r) {
        return MAIN.hasCallbacks(r);
    }

    public static void removeCallbacks(Runnable r) {
        MAIN.removeCallbacks(r);
    }

    public static <T> Future<T> submit(java.util.concurrent.Callable<T> task) {
        return POOL.submit(task);
    }
}
