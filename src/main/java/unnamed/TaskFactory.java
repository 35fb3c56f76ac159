package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/**
 * Builds the pool's tasks from runnables and callables.
 */
public final class TaskFactory {

    private TaskFactory() {
    }

    public static ThreadPoolTask<Object> createRunnable(Runnable runnable, long delay, String name) {
        return new ThreadPoolTask<>(Executors.callable(runnable), delay, name, 0L, false);
    }

    public static <T> ThreadPoolTask<T> createCallable(Callable<T> callable, long delay, String name) {
        return new ThreadPoolTask<>(callable, delay, name, 0L, false);
    }

    public static ThreadPoolTask<Object> createPeriodicRunnable(Runnable runnable, long delay, long period, boolean fixedRate) {
        return new ThreadPoolTask<>(Executors.callable(runnable), delay, null, period, fixedRate);
    }

    public static <T> ThreadPoolTask<T> createPeriodicCallable(Callable<T> callable, long delay, long period, boolean fixedRate) {
        return new ThreadPoolTask<>(callable, delay, null, period, fixedRate);
    }
}
