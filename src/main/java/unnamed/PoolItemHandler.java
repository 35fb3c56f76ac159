package unnamed;

/** Does the work of a pooled item (a task or request) and answers its callback. */
public interface PoolItemHandler<T, R> {
    void handle(T item, ResultCallback<R> callback);
}
