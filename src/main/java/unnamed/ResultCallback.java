package unnamed;

/** Hears one result. */
public interface ResultCallback<T> {
    void call(T result);
}
