package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Collection helpers. */
public final class CollectionUtil {
    private CollectionUtil() {
    }

    /** The elements that are of the type, in order (an empty list for null). */
    public static <T> List<T> filterByType(Collection<?> items, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                if (type.isInstance(item)) {
                    out.add(type.cast(item));
                }
            }
        }
        return out;
    }

    public static boolean isEmpty(java.util.Collection<?> items) {
        return items == null || items.isEmpty();
    }
}
