/*
 * Declares the ways to hand a task to the pools. Each method takes a Callable or a Runnable,
 * optionally with a delay, a name, or an initial delay and a period, and returns a TaskFuture for
 * cancelling the task or reading its outcome. Several methods share one signature under different
 * names, such as the Now and NowAlias pairs. The Callable group above is repeated for Runnables
 * below.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Runs tasks on the app's thread pools: now, after a delay, periodically, by name or on the main
 * thread.
 */
public interface ThreadPoolService {
    <T> TaskFuture<T> enqueueCallableDelayed(Callable<T> task, long delay);

    <T> TaskFuture<T> enqueueCallableNow(Callable<T> task);

    <T> TaskFuture<T> postCallableDelayed(Callable<T> cmd, long initialDelayMs);

    <T> TaskFuture<T> postCallableDelayedAlias(Callable<T> callable, long delay);

    <T> TaskFuture<T> postCallableNow(Callable<T> cmd);

    <T> TaskFuture<T> postCallableNowAlias(Callable<T> callable);

    <T> TaskFuture<T> postNamedCallable(Callable<T> cmd, String name);

    <T> TaskFuture<T> postNamedCallableDelayed(Callable<T> cmd, long initialDelay, String name);

    <T> TaskFuture<T> scheduleCallableAtFixedRate(Callable<T> cmd, long initialDelay, long period);

    <T> TaskFuture<T> scheduleCallableDelayed(Callable<T> task, long delay);

    <T> TaskFuture<T> scheduleCallableNow(Callable<T> task);

    <T> TaskFuture<T> scheduleCallableWithFixedDelay(Callable<T> cmd, long initialDelay, long period);

    <T> TaskFuture<T> scheduleNamedCallableDefault(Callable<T> task, String name);

    <T> TaskFuture<T> scheduleNamedCallableDelayed(Callable<T> task, long delay, String name);

    <T> TaskFuture<T> submitCallableDelayed(Callable<T> task, long delay);

    <T> TaskFuture<T> submitCallableNow(Callable<T> task);

    <T> TaskFuture<T> submitNamedCallable(Callable<T> task, String name);

    <T> TaskFuture<T> submitNamedCallableDelayed(Callable<T> task, long delay, String name);

    <T> TaskFuture<T> submitNamedCallableFlagged(Callable<T> task, String name);

    /**
     * Runnable tasks return TaskFuture<?>, so a caller can cancel them or check isDone but has no
     * typed result to read.
     */
    TaskFuture<?> enqueueRunnableDelayed(Runnable task, long delay);

    TaskFuture<?> enqueueRunnableFlagged(Runnable task);

    TaskFuture<?> execute(Runnable cmd);

    /**
     * The name is taken alongside the task; a named ThreadPoolTask removes itself from
     * TaskRegistry under that name as it finishes or is cancelled.
     */
    TaskFuture<?> execute(Runnable cmd, String name);

    TaskFuture<?> executeDelayed(Runnable cmd, long initialDelayMs);

    TaskFuture<?> executeNamedDelayed(Runnable cmd, long initialDelay, String name);

    TaskFuture<?> postNamedRunnable(Runnable cmd, String name);

    TaskFuture<?> postNamedRunnableDelayed(Runnable cmd, long delay, String name);

    TaskFuture<?> postRunnableDelayed(Runnable cmd, long delay);

    /**
     * Shares its parameters with postRunnableDelayed, as each Alias method shares them with its
     * unaliased twin.
     */
    TaskFuture<?> postRunnableDelayedAlias(Runnable cmd, long delay);

    TaskFuture<?> postRunnableNow(Runnable cmd);

    TaskFuture<?> postRunnableNowAlias(Runnable cmd);

    TaskFuture<?> scheduleNamedRunnableDefault(Runnable cmd, String name);

    TaskFuture<?> scheduleNamedRunnableDelayed(Runnable cmd, long initialDelay, String name);

    /**
     * Takes an initial delay and a period; ThreadPoolTask keeps the period together with a
     * fixedRate flag, which is what tells this apart from the fixed-delay form below.
     */
    TaskFuture<?> scheduleRunnableAtFixedRate(Runnable cmd, long initialDelay, long period);

    TaskFuture<?> scheduleRunnableWithFixedDelay(Runnable cmd, long initialDelay, long period);

    TaskFuture<?> submitNamedRunnableFlagged(Runnable cmd, String name);

    TaskFuture<?> submitRunnableDelayed(Runnable task, long delay);

    TaskFuture<?> submitRunnableNow(Runnable task);

    TaskFuture<?> ui(Runnable task);

}
