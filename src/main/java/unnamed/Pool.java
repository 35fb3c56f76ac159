package unnamed;

/**
 * Hands out items of one kind: each is built fresh, given the pool's handler, then set up by the
 * pool's config (which starts it when it is ready).
 */
public class Pool<T extends PoolItem<T, ?>> {
    /** Makes the pool of a menu entry from the entry's config. */
    public interface PoolFactory<T> {
        Pool create(PoolConfig<T> config);
    }

    private final PoolItem.PoolItemBuilder<T> builder;
    private final PoolConfig<T> config;
    private final PoolItemHandler<T, ?> handler;

    public Pool(PoolItem.PoolItemBuilder<T> builder, PoolConfig<T> config, PoolItemHandler<T, ?> handler) {
        this.builder = builder;
        this.config = config;
        this.handler = handler;
    }

    /** A new item, set up by the config. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public T obtain() {
        T item = builder.build();
        ((PoolItem) item).setHandler(handler);
        if (config != null) {
            config.apply(item);
        }
        return item;
    }

    /** How many items the menu entry needs at least (0: none). */
    public int getMinSize() {
        return 0;
    }

    /** The menu entry's icon (0: none). */
    public int getIconRes() {
        return 0;
    }

    /** The menu entry's title. */
    public String getTitle() {
        return "";
    }

    /** The menu entry's id (0: none). */
    public int getType() {
        return 0;
    }

    public boolean isEnabled() {
        return true;
    }
}
