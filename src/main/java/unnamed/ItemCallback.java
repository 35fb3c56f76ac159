package unnamed;

/** Hears one item (null when there is none). */
public interface ItemCallback<T> {
    void call(T item);
}
