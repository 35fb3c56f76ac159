package unnamed;

/** A plain pool of one kind of item, for a menu entry made in place. */
public class PoolTask<T extends PoolItem<T, ?>> extends Pool<T> {
    public PoolTask(PoolItem.PoolItemBuilder<T> builder, PoolConfig<T> config, PoolItemHandler<T, ?> handler) {
        super(builder, config, handler);
    }
}
