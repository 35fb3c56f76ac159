package unnamed;

/** A value that an inner class can set and read after the enclosing method returned. */
public class ValueHolder<T> {
    public T value;

    public static <T> ValueHolder<T> create() {
        return new ValueHolder<>();
    }
}
