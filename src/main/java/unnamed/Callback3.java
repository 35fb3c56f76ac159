package unnamed;

/**
 * A callback handed one value.
 */
public interface Callback3<T> {
    void call(T value);
}
