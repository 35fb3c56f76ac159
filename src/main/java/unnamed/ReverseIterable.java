/*
 * Wraps a list and iterates it backward through a ListIterator that starts past the last element.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/** Walks a list from its last element to its first. */
public class ReverseIterable<T> implements Iterable<T> {
    private final List<T> list;

    public ReverseIterable(List<T> list) {
        this.list = list;
    }

    @Override
    public Iterator<T> iterator() {
        // Starting at size puts the cursor after the last element, so the first previous() returns
        // it; an empty list yields nothing.
        final ListIterator<T> it = list.listIterator(list.size());
        return new Iterator<T>() {
            @Override
            public boolean hasNext() {
                return it.hasPrevious();
            }

            @Override
            public T next() {
                return it.previous();
            }
        };
    }
}
