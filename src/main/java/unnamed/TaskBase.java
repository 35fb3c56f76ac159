package unnamed;

/** A task of the attachment menus (a PoolItem under the task framework's names). */
public class TaskBase<T, R> extends PoolItem<T, R> {
    /** Makes a fresh task. */
    public interface Builder<T> extends PoolItem.PoolItemBuilder<T> {
    }

    public void setResultCallback(ResultCallback<R> callback) {
        setCallback(callback);
    }
}
