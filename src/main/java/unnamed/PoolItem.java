package unnamed;

/**
 * A task (or request) a pool hands out: set up by its config (callback, what it works on), then
 * started; its pool's handler does the work and answers the callback.
 */
public class PoolItem<T, R> {
    /** Makes a fresh item for the pool. */
    public interface PoolItemBuilder<T> {
        T build();
    }

    private TaskCallback<R> callback;
    private PoolItemHandler<T, R> handler;

    public void setCallback(TaskCallback<R> callback) {
        this.callback = callback;
    }

    public TaskCallback<R> getCallback() {
        return callback;
    }

    public void setHandler(PoolItemHandler<T, R> handler) {
        this.handler = handler;
    }

    /** Runs the item: the callback hears the start, then the handler's answer (nothing runs without a handler). */
    @SuppressWarnings("unchecked")
    public void start() {
        TaskCallback<R> cb = callback != null ? callback : new TaskCallback<R>() { };
        cb.onStart();
        if (handler != null) {
            handler.handle((T) this, cb);
        }
    }
}
