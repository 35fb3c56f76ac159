package unnamed;

/** Sets up a pooled task (or request) before it runs. */
public interface PoolConfig<T> {
    void apply(T t);
}
