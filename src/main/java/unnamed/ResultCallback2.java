package unnamed;

/** Hands one result back to the caller. */
public interface ResultCallback2<T> {
    void call(T result);
}
