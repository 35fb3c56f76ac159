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

    private ResultCallback<R> callback;
    private PoolItemHandler<T, R> handler;

    public void setCallback(ResultCallback<R> callback) {
        this.callback = callback;
    }

    /** The callback, as a task callback (one that hears only results is wrapped). */
    public TaskCallback<R> getCallback() {
        if (callback == null || callback instanceof TaskCallback) {
            return (TaskCallback<R>) callback;
        }
        final ResultCallback<R> cb = callback;
        return new TaskCallback<R>() {
            @Override
            public void onStart() {
                cb.onStart();
            }

            @Override
            public void onComplete(R result) {
                cb.onComplete(result);
            }

            @Override
            public void onError(int code, Throwable throwable) {
                cb.onError(code, throwable);
            }

            @Override
            public void onCancel() {
                cb.onCancel();
            }
        };
    }

    public void setHandler(PoolItemHandler<T, R> handler) {
        this.handler = handler;
    }

    /** Runs the item: the callback hears the start, then the handler's answer (nothing runs without a handler). */
    @SuppressWarnings("unchecked")
    public void start() {
        TaskCallback<R> cb = callback != null ? getCallback() : new TaskCallback<R>() { };
        cb.onStart();
        if (handler != null) {
            handler.handle((T) this, cb);
        }
    }

    public void setResultCallback(ResultCallback<R> callback) {
        setCallback(callback);
    }
}
