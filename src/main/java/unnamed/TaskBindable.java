package unnamed;

/**
 * A task that wants to know the future it runs under, e.g. to cancel itself.
 */
public interface TaskBindable {
    void onBindFuture(TaskFuture<?> future);
}
