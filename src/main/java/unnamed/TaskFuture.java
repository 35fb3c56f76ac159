package unnamed;

/**
 * A handle on a submitted task.
 */
public interface TaskFuture<T> {

    /**
     * Stops the task: it won't start if it hasn't, and a periodic task won't run again.
     */
    boolean cancel();

    boolean isCancelled();

    boolean isDone();

    /**
     * Waits for the result; null when the task was cancelled or failed.
     */
    T get();

    String getName();
}
