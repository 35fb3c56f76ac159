package unnamed;

/** A filter over values of type T, chosen by tags. */
public interface TagFilter<T> {
    void setValue(T v);
}
