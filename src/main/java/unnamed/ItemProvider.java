package unnamed;

/** Tells whether an item of a list may be picked (depId: the department it shows under, itemId: its id). */
public interface ItemProvider<T> {
    boolean isItemSelectable(T item, int depId, long itemId);
}
