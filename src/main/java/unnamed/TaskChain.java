package unnamed;

/**
 * Passes a value through a row of mappers: TaskChain.of(x).map(f).map(g).get() is g(f(x)).
 */
public final class TaskChain<T> {

    private final T value;

    private TaskChain(T value) {
        this.value = value;
    }

    public static <T> TaskChain<T> of(T value) {
        return new TaskChain<>(value);
    }

    public <O> TaskChain<O> map(TaskMapper<? super T, ? extends O> mapper) {
        return new TaskChain<O>(mapper.map(value));
    }

    public T get() {
        return value;
    }
}
