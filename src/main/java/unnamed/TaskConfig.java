package unnamed;

/** Sets up a task before it runs (a PoolConfig under the task framework's names). */
public interface TaskConfig<T> extends PoolConfig<T> {
}
