package unnamed;

import java.util.Collection;

public class ListUtil {
    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return isEmptyList(list);
    }

    /** A new list of the collection's elements, in its order (empty for null). */
    public static <T> java.util.List<T> toList(Collection<? extends T> items) {
        return items == null ? new java.util.ArrayList<T>() : new java.util.ArrayList<T>(items);
    }
}
