/*
 * Counts a collection's elements; a null collection counts as 0.
 */
package unnamed;

import java.util.Collection;

public class ListSizeUtil {
    public static int size(Collection<?> list) {
        return list == null ? 0 : list.size();
    }
}
